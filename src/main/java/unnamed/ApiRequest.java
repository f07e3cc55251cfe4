package unnamed;

/**
 * A request built by path and parameters, e.g.
 * {@code new ApiRequest("/app/api/ad/getHomeDiaryStage").addParam("locationId", 1)}.
 */
public class ApiRequest extends ApiRequestBase {

    public ApiRequest(String path) {
        super(path);
    }

    public ApiRequest addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
