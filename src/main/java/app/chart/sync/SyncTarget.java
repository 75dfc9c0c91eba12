/*
 * Base for targets in one LinkRegistry that share a 0..1 scroll progress. setActive lets the first
 * target to start moving claim activeBinder. setProgress then pushes that target's progress
 * through applyProgress to every other target in binders. With no active target, nonzero progress
 * reaches only targets still at 0.
 */
package app.chart.sync;

import java.util.HashSet;

/**
 * 联动者：把滚动进度同步给同组的其他联动者
 */
public abstract class SyncTarget {

    /** 是否正在被用户滚动。 */
    public boolean active = false;
    /** 是否已锁定。 */
    public boolean locked = false;

    /**
     * 当前联动者的进度。
     * <p>
     * 整体滚至开头为0 滚至末尾为1
     * </p>
     */
    public float progress;

    public final LinkRegistry group;//所属的联动组

    public SyncTarget(LinkRegistry group) {
        this.group = group;
    }

    /**
     * 设置进度并同步给其他联动者
     *
     * @param progress 进度
     */
    public void setProgress(float progress) {
        this.progress = progress;
        // progress is stored before this check, so a locked target still records where it is.
        if (locked) return;//不允许锁定的联动者主动变化

        //无活动者 只给进度为0的联动者发送进度
        if (group.activeBinder == null) {
            String name = this.getClass().getSimpleName();
            if (progress != 0) for (SyncTarget elem : new HashSet<>(group.binders.values())) {
                if (elem == this) continue;//自己不用发
                else if (elem.progress == 0) elem.applyProgress(progress);
            }
        }

        //当前活动者 给其他人发送进度
        if (this == group.activeBinder) {
            String name = this.getClass().getSimpleName();
            // Iterates a copy of the values, so applyProgress callbacks that change binders do not
            // break the loop.
            for (SyncTarget elem : new HashSet<>(group.binders.values())) {
                if (elem == this) continue;//自己不用发
                elem.applyProgress(progress);
            }
        }

    }

    /**
     * 设置此项是否为激活状态
     * 同一时刻只允许一个活动者 其他控制者不生效
     *
     * @param isActive 是否为激活状态
     */
    public void setActive(boolean isActive) {
        if (locked) return;
        if (isActive != active) {
            active = isActive;
            if (active) {
                //已有活动者时不抢占
                if (group.activeBinder == null) {
                    // A second target becoming active keeps active true but does not take over the
                    // role.
                    group.activeBinder = this;
                }
            } else {
                //不再活动 放弃活动者的位置
                if (group.activeBinder == this) {
                    group.activeBinder = null;
                }
            }
        }
    }

    public abstract void applyProgress(float progress);

    public abstract void release();
}
