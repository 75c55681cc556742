/*
 * Wraps a single native express ad view so an ad can travel through code as one data item.
 */
package free.xs.hx.model.bean;

import com.qq.e.ads.nativ.NativeExpressADView;

public class ADBean {
    private  NativeExpressADView view ;

    public NativeExpressADView getView() {
        return view;
    }

    public void setView(NativeExpressADView view) {
        this.view = view;
    }
}
