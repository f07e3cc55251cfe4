/*
 * Builds the footer of a case detail page from ViewStub placeholders. Each section is inflated,
 * and its holder created, only the first time data for that section arrives. setData walks the
 * case article and its evaluation list, binding the tags, planner, about, newer, info and cost
 * sections, then the bride and other comment sections. bindPlayer must be called before setData
 * for the planner, about and newer holders to receive the player. updateComment edits the cached
 * evaluation list in place and rebinds the comment sections, and recycle passes clean-up to every
 * holder that was created.
 */
package com.dream.wedding.module.wedding.views;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.dream.wedding.R;
import com.dream.wedding.module.wedding.CaseDetailActivity;
import com.dream.wedding.module.wedding.PublishCommentActivity;
import com.dream.wedding.module.wedding.views.holders.CaseAboutHolder;
import com.dream.wedding.module.wedding.views.holders.CaseBrideCommentHolder;
import com.dream.wedding.module.wedding.views.holders.CaseCostHolder;
import com.dream.wedding.module.wedding.views.holders.CaseInfoHolder;
import com.dream.wedding.module.wedding.views.holders.CaseNewerHolder;
import com.dream.wedding.module.wedding.views.holders.CaseOtherCommentHolder;
import com.dream.wedding.module.wedding.views.holders.CasePlannerHolder;
import com.dream.wedding.module.wedding.views.holders.CaseTagsHolder;
import com.dream.wedding.pojo.CaseDetailPojo;
import com.dream.wedding.pojo.CaseEvaluation;
import com.dream.wedding.pojo.CasePojo;
import com.dream.wedding.pojo.Evaluation;
import com.dream.wedding.tools.ToolBox;
import com.youku.cloud.player.YoukuPlayerView;

import java.util.ArrayList;

public class CaseDetailFooterView {

    /**
     * Host activity taken from the parent's context; its prepareData converts the planner, about
     * and newer fields into what those holders bind.
     */
    CaseDetailActivity mContext;

    View mRootView;
    /**
     * A stub can be inflated only once, because inflating replaces it in the hierarchy; the
     * matching holder field below becomes non-null after the first inflate and guards against a
     * second call.
     */
    ViewStub tagsContainer;
    ViewStub aboutContainer;
    ViewStub plannerContainer;
    ViewStub newerContainer;
    ViewStub infoContainer;
    ViewStub costContainer;
    ViewStub brideComment;
    ViewStub otherComment;

    private CaseTagsHolder tagsHolder;
    private CaseAboutHolder aboutHolder;
    private CasePlannerHolder plannerHolder;
    private CaseNewerHolder newerHolder;
    private CaseInfoHolder infoHolder;
    private CaseCostHolder costHolder;
    private CaseBrideCommentHolder brideHolder;
    private CaseOtherCommentHolder otherHolder;

    /**
     * Last data passed to setData; updateComment edits its evaluation list in place.
     */
    private CaseDetailPojo mData;

    /**
     * Player handed to the planner, about and newer holders during setData; it is only stored
     * here, so it must be set first.
     */
    private YoukuPlayerView mPlayer;

    public void recycle() {
        if (tagsHolder != null) {
            tagsHolder.recycle();
        }
        if (aboutHolder != null) {
            aboutHolder.recycle();
        }
        if (plannerHolder != null) {
            plannerHolder.recycle();
        }
        if (newerHolder != null) {
            newerHolder.recycle();
        }
        if (infoHolder != null) {
            infoHolder.recycle();
        }
        if (costHolder != null) {
            costHolder.recycle();
        }
        if (brideHolder != null) {
            brideHolder.recycle();
        }
        if (otherHolder != null) {
            otherHolder.recycle();
        }
    }

    public void bindPlayer(YoukuPlayerView youkuView) {
        mPlayer = youkuView;
    }

    /**
     * Can be called again: a section with data reuses its existing holder and rebinds it, while a
     * section without data is left as it was, either an uninflated stub or its earlier content.
     */
    public void setData(CaseDetailPojo data) {
        mData = data;
        if (mData != null) {
            CasePojo article = mData.article;
            if (article != null) {
                if (!ToolBox.isEmpty(article.tag_vo_list)) {
                    if (tagsHolder == null) {
                        tagsHolder = new CaseTagsHolder(tagsContainer.inflate());
                    }
                    tagsHolder.bindData(0, article.tag_vo_list);
                }
                if (article.planner_said != null) {
                    if (plannerHolder == null) {
                        plannerHolder = new CasePlannerHolder(plannerContainer.inflate());
                    }
                    plannerHolder.bindData(0, mContext.prepareData(article.planner_said));
                    plannerHolder.bindPlayer(mPlayer);
                }
                if (article.wedding_around != null) {
                    if (aboutHolder == null) {
                        aboutHolder = new CaseAboutHolder(aboutContainer.inflate());
                    }
                    aboutHolder.bindData(0, mContext.prepareData(article.wedding_around));
                    aboutHolder.bindPlayer(mPlayer);
                }
                if (article.new_people_story != null) {
                    if (newerHolder == null) {
                        newerHolder = new CaseNewerHolder(newerContainer.inflate());
                    }
                    newerHolder.bindData(0, mContext.prepareData(article.new_people_story));
                    newerHolder.bindPlayer(mPlayer);
                }

                // The info section appears when any one of place, date or size is non-empty; the
                // seller id is passed along but plays no part in that choice.
                if (!ToolBox.isEmpty(article.case_wedding_info_place)
                        || !ToolBox.isEmpty(article.case_wedding_info_date)
                        || !ToolBox.isEmpty(article.case_wedding_info_size)) {
                    //婚礼信息
                    if (infoHolder == null) {
                        infoHolder = new CaseInfoHolder(infoContainer.inflate());
                    }
                    infoHolder.bindData(0,
                            article.case_wedding_info_place,
                            article.case_wedding_info_date,
                            article.case_wedding_info_size,
                            article.case_wedding_info_seller_id);
                }

                if (!ToolBox.isEmpty(article.case_team_fee_list)) {
                    //婚礼费用
                    if (costHolder == null) {
                        costHolder = new CaseCostHolder(costContainer.inflate());
                    }
                    costHolder.bindData(0, article.case_team_fee_list);
                }


            }

            CaseEvaluation evaluationList = mData.evaluation_list;
            // With no evaluation list, neither comment section is inflated.
            if (evaluationList != null) {
                //评价
                addBrideCommentHolder(evaluationList);
                addOeherCommentHolder(evaluationList);
            }
        }
    }

    private void addBrideCommentHolder(CaseEvaluation evaluationList) {
        // Only a present bride evaluation creates or rebinds the bride section.
        if (evaluationList.bride_evaluation != null) {

            if (brideHolder == null) {
                brideHolder = new CaseBrideCommentHolder(brideComment.inflate());
            }
            brideHolder.bindData(0, evaluationList.bride_evaluation);
        }
    }

    /**
     * Unlike the bride section, this section is inflated whenever an evaluation list exists, even
     * if its other evaluations are empty or null, but it is bound only when the case article is
     * present.
     */
    private void addOeherCommentHolder(CaseEvaluation evaluationList) {
        if (otherHolder == null) {
            otherHolder = new CaseOtherCommentHolder(otherComment.inflate());
        }
        if (mData.article != null) {
            otherHolder.bindData(0, mData.article.article_id, evaluationList.other_evaluation);
        }
    }

    public CaseDetailFooterView(ViewGroup parent) {
        // The footer must sit under a CaseDetailActivity; any other host fails here with a
        // ClassCastException.
        mContext = (CaseDetailActivity) parent.getContext();
        mRootView = ToolBox.getLayoutInflater(mContext).inflate(R.layout.view_case_detail_footer,
                parent, false);
        tagsContainer = (ViewStub) mRootView.findViewById(R.id.footer_tags_container);
        aboutContainer = (ViewStub) mRootView.findViewById(R.id.footer_about_container);
        plannerContainer = (ViewStub) mRootView.findViewById(R.id.footer_planner_container);
        newerContainer = (ViewStub) mRootView.findViewById(R.id.footer_newer_container);
        infoContainer = (ViewStub) mRootView.findViewById(R.id.footer_info_container);
        costContainer = (ViewStub) mRootView.findViewById(R.id.footer_cost_container);
        brideComment = (ViewStub) mRootView.findViewById(R.id.footer_bride_container);
        otherComment = (ViewStub) mRootView.findViewById(R.id.footer_comment_container);
    }

    public View getView() {
        return mRootView;
    }

    /**
     * 更新评价显示, identity_id=2  显示新娘评价
     * 其他的显示其他人评价
     * 新娘的新评价顶替旧的显示，旧评价移到其他评价中
     *
     * @param newComment
     */
    public void updateComment(Evaluation newComment) {
        // The identity id decides the path: a bride comment replaces the shown bride evaluation,
        // and any other comment goes into the other list.
        boolean isXinNiang = newComment.identity_id == PublishCommentActivity.INDENTITY_ID_XIN_NIANG;

        if (isXinNiang) {
            // Without cached data or an evaluation list, the new bride comment is dropped and
            // nothing is shown or stored.
            if (mData != null && mData.evaluation_list != null) {
                Evaluation temp = null;
                if (mData.evaluation_list.bride_evaluation != null) {
                    temp = mData.evaluation_list.bride_evaluation;
                }
                mData.evaluation_list.bride_evaluation = newComment;
                addBrideCommentHolder(mData.evaluation_list);
                // The displaced bride evaluation is kept, merged into the other list by its create
                // time.
                if (temp != null) {
                    addOtherComment(temp);
                }
            }
        } else {
            addOtherComment(newComment);
        }

    }

    private void addOtherComment(Evaluation newComment) {
        if (mData != null && mData.evaluation_list != null) {
            // The list is kept newest first, so the new comment goes in front of the first item
            // older than it. Example: times 50, 30, 10 with a new 30 skip 50 and the equal 30,
            // insert at index 2 and give 50, 30, 30, 10. A new 5 finds no older item and is
            // appended.
            if (!ToolBox.isEmpty(mData.evaluation_list.other_evaluation)) {
                boolean hasAdd = false;
                //时间倒叙  所以从最大数据检查
                int l = mData.evaluation_list.other_evaluation.size();
                // The size is read before inserting, but the loop breaks right after its single
                // insertion, so the shifted items are never revisited.
                for (int i = 0; i < l; i++) {
                    Evaluation oldItem = mData.evaluation_list.other_evaluation.get(i);
                    //  时间大的  前面添加
                    if (newComment.create_time > oldItem.create_time) {
                        hasAdd = true;
                        mData.evaluation_list.other_evaluation.add(i, newComment);
                        break;
                    }
                }
                // 是最小的 最后添加
                if (!hasAdd) {
                    mData.evaluation_list.other_evaluation.add(newComment);
                }

            } else {
                // A null or empty list is replaced by a fresh list holding only the new comment.
                mData.evaluation_list.other_evaluation = new ArrayList<Evaluation>();
                mData.evaluation_list.other_evaluation.add(newComment);
            }
            // The whole other list is rebound, inflating the section if this is the first time it
            // is shown.
            addOeherCommentHolder(mData.evaluation_list);
        }
    }
}
