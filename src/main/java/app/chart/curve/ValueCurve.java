/*
 * Holds chart items and turns them into values for drawing. setData samples each item through the
 * subclass's sample method and normalizes and inverts the samples into 0..1. It then derives a
 * before/after control pair for each point, plus extension values before the first point and after
 * the last. It ends by setting the PathCurve dirty flag on this object.
 */
package app.chart.curve;

import app.resources.drawable.UiConfig;

import java.util.ArrayList;

/**
 * 带值的曲线
 */
public abstract class ValueCurve<T> {
    /** 图表中的元素。 */
    public final ArrayList<T> items = new ArrayList<>();
    /** 从图表中的元素获取的数值序列 */
    public double[] samples = new double[0];
    /** 归一化之后的序列 */
    public float[] normalized = new float[0];
    /** 归一化的控制点、每个点前后各一个；少于两个点时为 null */
    public float[] handles;

    public double maxValue;
    public double minValue;

    /** 首点之前的延伸值 */
    public float startValue = 0;
    /** 末点之后的延伸值 */
    public float endValue = 0;

    /**
     * 设置数据。
     *
     * @param data     需绘制的数据。
     * @param maxValue 最大值。用于归一化
     * @param minValue 最小值。用于归一化
     */
    public void setData(ArrayList<? extends T> data, double maxValue, double minValue) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        items.clear();
        items.addAll(data);
        samples = new double[items.size()];
        for (int i = 0; i < items.size(); i++) {
            samples[i] = sample(items.get(i));
        }
        normalized = new float[samples.length];
        handles = null;

        //先归一化
        if (normalized.length != 0) {
            float max = (float) this.maxValue;
            float min = (float) this.minValue;
            for (int i = 0; i < normalized.length; i++) {
                // When max equals min, every sample maps to 0 before the inversion, giving 1.
                // Otherwise, min 10, max 30 and sample 15 give 0.25.
                normalized[i] = max == min ? 0f : ((float) samples[i] - min) / (max - min);
                // Inverted so the largest value becomes 0 and the smallest 1. For example, 0.25
                // becomes 0.75.
                normalized[i] = 1f - normalized[i];
            }

            if (normalized.length == 1) {
                //只有一个值
                endValue = startValue = normalized[0];
            } else {
                //计算中点
                float[] mid = new float[normalized.length - 1];
                for (int i = 0; i < normalized.length - 1; i++) {
                    mid[i] = (normalized[i] + normalized[i + 1]) / 2;
                }
                //计算相邻中点的中点
                float[] p = new float[mid.length - 1];
                for (int i = 0; i < mid.length - 1; i++) {
                    p[i] = (mid[i] + mid[i + 1]) / 2;
                }
                handles = new float[normalized.length * 2];
                float prev, next;
                for (int i = 0; i < p.length; i++) {
                    // A point at least as high as both neighbours, or at most as low as both, gets
                    // both handles equal to its own value. Ties count, so flat runs take this
                    // branch.
                    if ((normalized[i + 1] >= normalized[i] && normalized[i + 1] >= normalized[i + 2])
                            || (normalized[i + 1] <= normalized[i] && normalized[i + 1] <= normalized[i + 2])) {
                        //实际极值点
                        prev = normalized[i + 1];
                        next = prev;
                    } else {
                        //求点在曲线上移动的距离
                        float moveDist = normalized[i + 1] - p[i];
                        next = mid[i + 1] + moveDist;
                        prev = mid[i + 0] + moveDist;
                        float wk;
                        //边界检测
                        if (prev < 0) {
                            // When prev falls outside 0..1, it is moved onto the bound and next is
                            // moved the opposite way by the same amount. The same then happens for
                            // next.
                            wk = 0 - prev;
                            prev += wk;
                            next -= wk;
                        } else if (prev > 1) {
                            wk = 1 - prev;
                            prev += wk;
                            next -= wk;
                        } else wk = 0;
                        if (next < 0) {
                            wk = 0 - next;
                            next += wk;
                            prev -= wk;
                        } else if (next > 1) {
                            wk = 1 - next;
                            next += wk;
                            prev -= wk;
                        }
                    }
                    // Handles for point i+1 sit at indices 2(i+1) and 2(i+1)+1, which leaves the
                    // first and last pairs to the endpoint code below.
                    handles[i * 2 + 2] = prev;
                    handles[i * 2 + 3] = next;
                }

                // Extends the first step backwards, clamped to 0..1. For example, 0.4 then 0.6
                // give 0.2.
                startValue = normalized[0] - normalized[1] + normalized[0];
                if (startValue > 1) startValue = 1;
                if (startValue < 0) startValue = 0;
                endValue = normalized[normalized.length - 1] - normalized[normalized.length - 2] + normalized[normalized.length - 1];
                if (endValue > 1) endValue = 1;
                if (endValue < 0) endValue = 0;
                // Each end handle pair starts from the midpoint of the point and its extension,
                // averages it with the nearest midpoint, then shifts both values by the point's
                // distance from that average.
                float val = (normalized[0] + startValue) / 2;
                float e1 = (mid[0] + val) / 2;
                float dev1 = normalized[0] - e1;
                handles[0] = val + dev1;
                handles[1] = mid[0] + dev1;
                val = (normalized[normalized.length - 1] + endValue) / 2;
                e1 = (mid[mid.length - 1] + val) / 2;
                dev1 = normalized[normalized.length - 1] - e1;
                handles[handles.length - 1] = val + dev1;
                handles[handles.length - 2] = mid[mid.length - 1] + dev1;
            }
        }

        ((PathCurve<?>) this).dirty = true;
        // Throws on an inverted range only in debug mode. Otherwise the data above is kept as
        // normalized.
        if (maxValue < minValue && UiConfig.debugMode) {
            throw new IllegalArgumentException("曲线的max 不应该小于 min、除非你的纵轴是向下的。如果非要这么画、就捕获现在这个Exception");
        }
    }

    public abstract double sample(T item);
}
