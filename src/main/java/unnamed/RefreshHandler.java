package unnamed;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh handler of a screen. Screens override checkCanDoRefresh and onRefreshBegin, or
 * the same steps under the names canRefresh / canStartRefresh and onRefresh / onStartRefresh.
 * By default a pull starts when the content is scrolled to its top.
 */
public interface RefreshHandler extends PtrHandler {

    default boolean canRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    default boolean canStartRefresh(PtrFrameLayout frame, View content, View header) {
        return canRefresh(frame, content, header);
    }

    default void onRefresh(PtrFrameLayout frame) {
    }

    default void onStartRefresh(PtrFrameLayout frame) {
        onRefresh(frame);
    }

    @Override
    default boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return canStartRefresh(frame, content, header);
    }

    @Override
    default void onRefreshBegin(PtrFrameLayout frame) {
        onStartRefresh(frame);
    }
}
