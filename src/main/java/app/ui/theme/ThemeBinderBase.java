package app.ui.theme;

/**
 * 主题项绑定器的基类
 */
public abstract class ThemeBinderBase {
}
