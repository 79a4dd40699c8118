/*
 * Process-wide holder for the logged-in uid, the game role id, the recharge success count, the
 * last recharge type and an exit time. getInstance lazily creates the single instance under the
 * class lock, but the accessors themselves are not synchronized.
 */
package org.melvenor.com;

public class UserInfo {

    private String uid;

    private String roleId;
    // 充值成功的次数
    private int rechargeSuccessCount = 0;
    /**
     * Set by Hssg.recharge and returned by Hssg.getRechargeResult.
     */
    private int rechargeType;
    private long exitTime;
    private static UserInfo instance;

    public synchronized static UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRechargeSuccessCount(int rechargeSuccessCount) {

        this.rechargeSuccessCount = rechargeSuccessCount;
    }

    public int getRechargeSuccessCount() {
        return rechargeSuccessCount;
    }

    public void setRechargeType(int type) {

        rechargeType = type;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setExitTime(long time) {

        exitTime = time;
    }

    public long getExitTime() {
        return exitTime;
    }

}
