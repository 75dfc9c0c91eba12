package app.res2;

/** View ids the code names through this class. */
public final class ViewIds {
    private ViewIds() {}

    public static final int btn_install = R.id.btn_install;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_cover = R.id.iv_cover;
    public static final int rl_ad = R.id.rl_ad;
}
