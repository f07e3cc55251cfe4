/*
 * Shows one product category, chosen by its view type, as a MallCandyFragment under a custom title
 * bar. Tapping the title or arrow opens a full-screen popup grid built from the SugarItem list
 * given to start. Picking a different item records the new type and closes the popup. When the
 * exit animation ends, two shared caches are cleared and showCategory rebuilds the title and the
 * fragment. The popup is built on first open and then reused. The dismissing flag ignores close
 * requests while an exit animation runs, and the back key closes an open popup before leaving the
 * page.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.ui.candy.fragment.MallCandyFragment;
import com.dream.wedding.ui.search.SearchActivity;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.FilterPopupWindow;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtil;
import unnamed.PageRecord;
import unnamed.ParamCache;
import unnamed.SelectionCache;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class MallCandyActivity extends BaseFragmentActivity {

    public NBSTraceUnit traceUnit;

    /**
     * The list is cast to Serializable here, and parseIntent casts it back to ArrayList, so
     * callers must pass an ArrayList.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, int actType, List<SugarItem> items) {
        Intent intent = new Intent(activity, MallCandyActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("view_type", actType);
        intent.putExtra("data", (Serializable) items);
        activity.startActivity(intent);
    }

    @BindView(R.id.title_view)
    RelativeLayout titleView;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.search_icon)
    ImageView searchIcon;
    @BindView(R.id.image_arrow)
    ImageView imageArrow;

    private int viewType;
    private List<SugarItem> items;
    /**
     * Reassigned on every showFragment call and used only inside it.
     */
    private FragmentTransaction transaction;
    /**
     * The fragment last passed to showFragment; the next newly added fragment replaces it.
     */
    private MallCandyFragment currentFragment;
    /**
     * Null until the first togglePopup. After that, the popup views and animations exist and are
     * reused.
     */
    private FilterPopupWindow popupWindow;
    private View popupView;
    /**
     * Set by a grid click that picks a different type; read and reset when the exit animation
     * ends.
     */
    private boolean typeChanged;
    private Animation translateInAnim;
    private Animation translateOutAnim;
    private Animation alphaInAnim;
    private Animation alphaOutAnim;
    private LinearLayout popupLayout;
    /**
     * True from the start of closePopup until the dismiss listener runs, so repeated close
     * requests during the exit animation are ignored.
     */
    private boolean dismissing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Extras are read before super.onCreate, so viewType and items are set before anything
        // uses them. showCategory runs after super.onCreate and uses the bound title
        // views.
        parseIntent();
        super.onCreate(savedInstanceState);
        StatusBarHelper.setupStatusBar(this, Color.WHITE, true, titleView);
        disableTouch();
        showCategory();
        NBSTraceEngine.exitMethod();
    }

    @Override
    public String getPageName() {
        return "mailBean";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_candy_activity;
    }

    private void parseIntent() {
        Intent intent = getIntent();
        viewType = intent.getIntExtra("view_type", 0);
        // getSerializableExtra returns null when the "data" extra is absent.
        items = (ArrayList<SugarItem>) getIntent().getSerializableExtra("data");
    }

    private void showCategory() {

        titleText.setVisibility(View.VISIBLE);
        // Types not listed, such as 6 or 7, make the title INVISIBLE, keeping its space. A
        // fragment is still created for them.
        switch (viewType) {
            case 100:
                titleText.setText("全部品类");
                break;
            case 1:
                titleText.setText("婚礼策划");
                break;
            case 2:
                titleText.setText("婚宴场地");
                break;
            case 3:
                titleText.setText("婚礼主持");
                break;
            case 4:
                titleText.setText("婚礼摄影");
                break;
            case 5:
                titleText.setText("婚礼摄像");
                break;
            case 8:
                titleText.setText("婚礼跟妆");
                break;
            case 9:
                titleText.setText("婚纱礼服");
                break;
            case 10:
                titleText.setText("婚纱照");
                break;
            case 11:
                titleText.setText("海外婚礼");
                break;
            case 12:
                titleText.setText("全球旅拍");
                break;
            default:
                titleText.setVisibility(View.INVISIBLE);
                break;
        }


        // This is also called after a category switch, and showFragment then removes the fragment
        // shown before.
        showFragment(MallCandyFragment.newInstance(viewType));

    }

    @OnClick({R.id.back_arrow, R.id.title_text, R.id.image_arrow, R.id.search_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            // The title text and the arrow next to it both open and close the category popup.
            case R.id.title_text:
            case R.id.image_arrow:
                togglePopup();
                break;
            case R.id.search_icon:
                // viewType 2 opens search in mode 2, and every other type opens it in mode 1.
                if (viewType == 2) {
                    SearchActivity.start(MallCandyActivity.this, toPage, viewType, 2);
                }else {
                    SearchActivity.start(MallCandyActivity.this, toPage, viewType, 1);
                }
                break;
        }
    }

    private void togglePopup() {
        // A second tap while the popup is shown runs the animated close rather than dismissing at
        // once.
        if (popupWindow != null && popupWindow.isShowing()) {
            closePopup();
            return;
        }
        if (popupWindow == null) {
            initAnimations();
            popupView = LayoutInflater.from(this).inflate(R.layout.sellect_item_layout, null);
            // Measuring with unspecified specs sizes the inflated view before it is first shown.
            popupView.measure(0, 0);
            popupView.setFocusable(true);
            popupView.setFocusableInTouchMode(true);
            // Tapping the popup background outside the grid items also runs the animated close.
            popupView.setOnClickListener(v -> onPopupItemClick(v));
            popupWindow = new FilterPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // The window is not focusable, so key events stay with the activity, where onKeyDown
            // closes the popup on back.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOnDismissListener(() -> onPopupDismiss());
            popupLayout = (LinearLayout) popupView.findViewById(R.id.pop_show_layout);

            RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerView);
            // Four columns; the decoration is given the same span count of 4 and dp spacings
            // converted to pixels.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4,GridLayoutManager.VERTICAL,false));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, CommonUtils.dpToPx(40), CommonUtils.dpToPx(15),CommonUtils.dpToPx(10), false));
            MallCandyItemAdapter mallCandyItemAdapter = new MallCandyItemAdapter(R.layout.mall_candy_item_select);
            recyclerView.setAdapter(mallCandyItemAdapter);
            // The data is set only when the popup is created; later openings show the same list.
            mallCandyItemAdapter.setNewData(items);
        }

        // Shown under the title bar each time. The fade-in of the whole view starts the slide-in
        // of the inner layout through alphaInAnim's listener.
        popupWindow.showAsDropDown(titleView, 0, 0);
        popupView.startAnimation(alphaInAnim);

    }
    private void onPopupItemClick(View v) {
        closePopup();
    }
    /**
     * Runs for every dismissal, ending the close cycle so the next closePopup can start again.
     */
    private void onPopupDismiss() {
        dismissing = false;
    }

    /**
     * Chains the animations. On open, alphaIn starting on popupView starts translateIn on
     * popupLayout. On close, translateOut starting starts alphaOut, and when translateOut ends,
     * any pending category switch runs and the window is dismissed.
     */
    private void initAnimations() {
        translateInAnim = AnimationUtils.loadAnimation(this, R.anim.popup_enter_translate_anim);
        translateOutAnim = AnimationUtils.loadAnimation(this, R.anim.popup_exit_translate_anim);
        alphaInAnim = AnimationUtils.loadAnimation(this, R.anim.popup_anim_alpha_in);
        alphaOutAnim = AnimationUtils.loadAnimation(this, R.anim.popup_anim_alpha_out);
        alphaInAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                popupLayout.startAnimation(translateInAnim);
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
            }
        });

        translateOutAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                popupView.startAnimation(alphaOutAnim);
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationEnd(Animation animation) {
                // The category switch waits until the slide-out ends. The caches are cleared
                // before showCategory creates the new fragment.
                if (typeChanged) {
                    ParamCache.getInstance().clear();
                    SelectionCache.getInstance().clear();
                    showCategory();
                    // Reset so a later close without a new choice does not rebuild the page.
                    typeChanged = false;
                }
                popupWindow.dismiss();
            }
        });
    }

    public void closePopup() {
        // Does nothing if the popup was never built, is hidden, or is already closing.
        if (popupWindow != null && popupWindow.isShowing() && !dismissing) {
            dismissing = true;
            popupLayout.startAnimation(translateOutAnim);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the popup is shown, back is consumed and closes it; otherwise the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            closePopup();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes the current fragment, then adds the new one; if the new one is already added, hides
     * the current one and shows it. The show branch needs currentFragment to be non-null.
     */
    private void showFragment(MallCandyFragment fragment) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {    // 先判断是否被add过
            if (currentFragment != null) {
                transaction.remove(currentFragment); // 移除当前的fragment
            }
            transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(fragment); // 隐藏当前的fragment，显示下一个
        }

        // Updated before commit, and commit runs the transaction later, so currentFragment already
        // points to the new fragment while the old one may still be attached.
        currentFragment = fragment;
        transaction.commit();
    }

    /**
     * These lifecycle overrides only add instrumentation calls around the matching super calls.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


      /**
       * Binds each SugarItem to a grid cell. As an inner class it reads and writes the activity's
       * viewType and typeChanged and calls closePopup.
       */
      class MallCandyItemAdapter extends BaseQuickAdapter<SugarItem, WeddingBaseViewHolder> {
          public MallCandyItemAdapter(int layoutReesId) {
              super(layoutReesId);
          }

          protected void bindItem(WeddingBaseViewHolder holder, SugarItem item) {
              LinearLayout onClickView = (LinearLayout)holder.getView(R.id.mall_item_root_layout);
              onClickView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      NBSActionInstrumentation.onClickEventEnter(v, this);
                      // Reports the click with the item's beanId before the popup starts closing.
                      EventReporter.newEvent().addFromPage("mailBean").addToPage("mailBean").addInfo("beanType",item.beanId).addEvent("mailBeanClick").onClick();
                      // This only starts the exit animation. The fields below are set in the same
                      // click, before the animation-end callback reads typeChanged.
                      closePopup();
                      // Picking the category already shown just closes the popup without
                      // rebuilding the page.
                      if (viewType != item.beanId) {
                          viewType = item.beanId;
                          typeChanged = true;
                      }
                      NBSActionInstrumentation.onClickEventExit();
                  }
              });

              // A null name is shown as empty text.
              holder.setText(R.id.text_item, item.beanName == null ? "" :  item.beanName);
              ImageView subImage = holder.getView(R.id.image_item);
              ViewGroup.LayoutParams layoutParams = subImage.getLayoutParams();
              // The image URL is built from the image view's layout width and height.
              ImageLoader.load(subImage, ImageUrlUtil.buildImageUrl(item.beanImgUrl, layoutParams.width, layoutParams.height));
          }

          @Override
          public void convert(WeddingBaseViewHolder baseViewHolder, SugarItem o) {
              bindItem(baseViewHolder,o);
          }
      }
}
