package unnamed;

import com.dream.wedding.bean.pojo.ProductParam;

/**
 * Texts of product parameters on product cards: the parameter's name, "" when it has none.
 */
public class ProductParamUtil {

    public static String formatParam(int productType, ProductParam param) {
        return param == null || param.getName() == null ? "" : param.getName();
    }

    public static String formatParamDetail(int productType, ProductParam param) {
        return formatParam(productType, param);
    }
}
