/*
 * View contract for showing one topic or an error message.
 */
package unnamed;

import com.dream.wedding.bean.pojo.Topic;

public interface TopicView {
	public void showTopic(Topic topic);
	public void showError(String msg);
}
