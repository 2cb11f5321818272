package lib.ads.sdk.core.custom;

/**
 * 宿主对SDK使用隐私数据的控制；默认控制器不加限制.
 */
public abstract class CustomController {

    public static class DefaultController extends CustomController {

        /**
         * Holder keeps INSTANCE unbuilt until Holder itself is first used.
         */
        public static class Holder {
            public static final DefaultController INSTANCE = new DefaultController();
        }
    }
}
