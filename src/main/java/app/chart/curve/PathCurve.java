/*
 * Adds path-drawing state to ValueCurve: a cached Path with a dirty flag, segment sizing, and the
 * scale and offset that map normalized values to canvas positions.
 */
package app.chart.curve;

import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * 带路径的曲线图表
 */
public abstract class PathCurve<T> extends ValueCurve<T> {
    public final PathMeasure pathMeasure = new PathMeasure();
    /** 缓存路径。 */
    public final Path path = new Path();
    /** 是否需要重新计算路径。 */
    public boolean dirty = true;

    /** 线段的长度 */
    public float segmentLength = 0;
    /** 段宽 */
    public float segmentWidth = 0;

    /** 偏移 */
    public float offset = 0;

    /** 结束偏移 */
    public float trimEnd = 0;

    public float scale;
    public float length;

    public float[] pathPoints;

    /** 最大值 */
    public static double maxOf(double v1, double v2, double... rest) {
        double max = Math.max(v1, v2);
        if (rest.length > 0) {
            // Folds any extra arguments into the running maximum. minOf below does the same with
            // Math.min.
            for (double r : rest) {
                max = Math.max(max, r);
            }
        }
        return max;
    }

    /** 最小值 */
    public static double minOf(double v1, double v2, double... rest) {
        double min = Math.min(v1, v2);
        if (rest.length > 0) {
            for (double r : rest) {
                min = Math.min(min, r);
            }
        }
        return min;
    }

    /**
     * 计算这个线段的中心位置
     *
     * @param i 第i个线段
     * @return 线段中心在画布上的位置
     */
    public float segmentCenter(int i) {
        // Example: segmentLength 20 and i 2 give 40 + 10 = 50.
        return segmentLength * i + segmentLength * 0.5f;
    }

    /** 第i个点在画布上的位置、越界时取首尾的延伸值 */
    public float handle(int i) {
        float value;
        if (i < 0) {
            value = startValue;
        } else if (i >= normalized.length) {
            value = endValue;
        } else {
            value = normalized[i];
        }
        // Indices before the first point use startValue, and indices past the last use endValue.
        // Example: value 0.25, scale 200 and offset 10 give 60.
        return value * scale + offset;
    }
}
