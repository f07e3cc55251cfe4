/*
 * Describes the app configuration reply as a RootPojo whose resp field holds one AppConfigBean.
 * The bean and the nested SellerFilter only hold public fields and define no behaviour. Most
 * settings are typed lists and objects, but sellerAppointDescList stays an untyped fastjson
 * JSONObject.
 */
package com.dream.wedding.bean.pojo;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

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
         * Kept as a raw JSONObject rather than a typed bean, so readers must look up its keys by
         * name at run time.
         */
        public JSONObject sellerAppointDescList;
        //AB 测试
        public int ABTestSwitch;
        //话题配置
        public TopicGroup topicGroup;
        //更换审美配置
        public List<DiaryTag> weddingStageConfig;
        //场地筛选条件
        public SellerFilter sellerFilter;
        //各页面热搜词
        public SearchHotWrapper searchKeywords;
        //婚礼频道：室内、户外、海外、主题、婚纱礼服、全球旅拍的频道分组
        public List<ChannelGroup> indoorIndex;
        /**
         * These five lists share the ChannelGroup shape with indoorIndex, one list per channel
         * kind, so code reading one kind can read the others the same way.
         */
        public List<ChannelGroup> outdoorIndex;
        public List<ChannelGroup> overseasIndex;
        public List<ChannelGroup> themeIndex;
        public List<ChannelGroup> weddingDressIndex;
        public List<ChannelGroup> globalShootIndex;
        //案例筛选条件
        public CaseFilter caseFilter;

    }

    /**
     * The place filters: place types and table ranges.
     */
    public static class SellerFilter implements Serializable {
        /**
         * Both lists feed the place filter: placeTypeList gives the category choices and
         * tableRangeList the table-count ranges, reusing RangeItem as priceOption does.
         */
        public List<SellerCategory> placeTypeList;
        public List<RangeItem> tableRangeList;
    }
}
