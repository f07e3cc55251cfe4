package unnamed;

import com.dream.wedding.bean.pojo.IconValue;
import com.dream.wedding.bean.pojo.ProductParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Product parameters for the detail page's parameter grid, and the parameter icon config that
 * the app loads at start.
 */
public class ProductParamParser {

    private static ProductParamParser instance;

    private final HashMap<Integer, IconValue> iconConfig = new HashMap<>();

    public static synchronized ProductParamParser getInstance() {
        if (instance == null) {
            instance = new ProductParamParser();
        }
        return instance;
    }

    /**
     * Replaces the icon config (icon per parameter type).
     */
    public void updateIconConfig(HashMap<Integer, IconValue> config) {
        iconConfig.clear();
        if (config != null) {
            iconConfig.putAll(config);
        }
    }

    /**
     * The parameters that have something to show (a name), in order; null when none has.
     */
    public List<ProductParam> parse(List<ProductParam> params) {
        if (params == null) {
            return null;
        }
        List<ProductParam> shown = new ArrayList<>();
        for (ProductParam param : params) {
            if (param != null && !CommonUtils.isEmpty(param.getName())) {
                shown.add(param);
            }
        }
        return shown.isEmpty() ? null : shown;
    }
}
