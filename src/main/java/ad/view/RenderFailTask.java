/*
 * Posted by notifyRenderFailed; carries the code and message to BaseAd.onRenderFailed, which sets
 * status 7 and informs the callback.
 */
package ad.view;

public class RenderFailTask implements Runnable {

    public final BaseAd ad;
    public final int code;//渲染失败的错误码
    public final String message;//渲染错误的错误信息

    public RenderFailTask(BaseAd ad, int code, String message) {
        this.ad = ad;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        ad.onRenderFailed(code, message);
    }
}
