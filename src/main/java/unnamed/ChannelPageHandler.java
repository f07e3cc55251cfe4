package unnamed;

import in.srain.cube.views.ptr.PtrHandler;

/**
 * A channel page that refreshes its content by pulling down.
 */
public interface ChannelPageHandler extends PtrHandler {
}
