/*
 * Main-thread runnable that hands the dispatcher's ad to its listener, reading both at run time
 * rather than at creation.
 */
package ad.view2;

/**
* @description: 广告加载逻辑（广告加载成功）
*/
public class LoadSuccessTask implements Runnable {

    public final AdLoadDispatcher dispatcher;

    public LoadSuccessTask(AdLoadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onAdLoaded(dispatcher.ad);
        }
    }
}
