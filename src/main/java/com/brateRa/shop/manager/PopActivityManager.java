package com.brateRa.shop.manager;

public abstract class PopActivityManager {
    private static PopActivityManager inst;

    /**
     * Creates the one PopActivityManagerImp lazily on first call. The null check has no locking.
     */
    public static PopActivityManager getInst() {
        if (inst == null) {
            inst = new PopActivityManagerImp();
        }
        return inst;
    }

    /**
     * 统计弹窗的点击
     *
     * @param id  弹窗id
     * @param pid 页面id
     */
    public abstract void statistics(String id, int pid);

    /**
     * 根据项的在首页列表的下标，获取页面id
     *
     * @return 页面id
     */
    public abstract int getPageByIndex(int index);
}
