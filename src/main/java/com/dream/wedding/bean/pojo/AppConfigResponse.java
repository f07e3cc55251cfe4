package com.dream.wedding.bean.pojo;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

/**
 * The config payload is carried in resp.
 */
public class AppConfigResponse extends RootPojo{
    public AppConfigBean resp;

    public static class AppConfigBean implements Serializable{
        //成功提交的listener 字符串配置
        public AppointText appointText;
        //用户发帖的筛选条件
        public CandyConfigInfo candyPageFilter;
        //拍照素材配置参数
        public int reportSize;
        //拍照品类标签
        public List<SpaceDictItem> caseSpaceDict;
        //拍照素材类型，行业标准
        public List<MatterItem> prepareItemList;
        //价格筛选条件
        public List<RangeItem> priceOption;
        //当前城市默认地点
        public LocationConfig location;
        /**
         * Left as a raw fastjson JSONObject, so its keys are read by name and are not mapped to
         * fields when the response is parsed.
         */
        public JSONObject sellerAppointDescList;
        //AB 测试
        public int ABTestSwitch;
        //话题配置
        public TopicGroup topicGroup;
        //更换审美配置
        public List<DiaryTag> weddingStageConfig;

    }
}
