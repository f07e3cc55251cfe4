/*
 * Serializable holder of a diary stage topic id and a sort value for list requests.
 */
package unnamed;

import java.io.Serializable;

/**
 * 备婚阶段专题 列表参数
 */

public class DiaryStageParam  implements Serializable {

    public int diaryStageTopicId;
    public int sort;

}
