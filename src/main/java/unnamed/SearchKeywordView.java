package unnamed;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * View contract for keyword search: history, suggestions, no data, and cancellation of a call.
 */
public interface SearchKeywordView {
    void showHistory(ArrayList<String> list);
    void showSuggestions(ArrayList<String> list);
    void onNoData();
    void onCancel(Call call);
}
