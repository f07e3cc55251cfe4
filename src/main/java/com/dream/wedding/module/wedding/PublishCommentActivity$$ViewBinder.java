/*
 * Connects PublishCommentActivity's annotated view fields and click handlers to the inflated
 * layout, and can undo that link. bind looks up each required view by id in source, casts it to
 * the field's type and stores it on the target. For the five clickable views it also installs a
 * debounced click listener and keeps the view in an InnerUnbinder. The four identity TextViews all
 * forward the clicked view to onRBClick, while the publish button calls onPublishClick. unbind may
 * run only once; it removes those listeners and nulls every bound field.
 */
package com.dream.wedding.module.wedding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontPFEdittext;
import com.dream.wedding.base.widget.ImageBox;
import com.dream.wedding.base.widget.TitleView;

public class PublishCommentActivity$$ViewBinder<T extends PublishCommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is not found in
    // source, so every id used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = (FontPFEdittext) finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.ib_pics, "field 'ibPics'");
    target.ibPics = (ImageBox) finder.castView(view, R.id.ib_pics, "field 'ibPics'");
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onPublishClick'");
    // btnPublish is declared as a plain View on the activity, so it is assigned without a cast.
    target.btnPublish = view;
    // The view is also kept on the unbinder, so unbind can clear its listener through this
    // reference and not through the target's field.
    unbinder.btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rg_identity_xin_lang, "field 'identityXinLang' and method 'onRBClick'");
    target.identityXinLang = (TextView) finder.castView(view, R.id.rg_identity_xin_lang, "field 'identityXinLang'");
    unbinder.identityXinLangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the listener's View argument into the TextView that onRBClick expects;
        // the strings only label the error if that cast fails.
        target.onRBClick((TextView) finder.castParam(p0, "doClick", 0, "onRBClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rg_identity_xin_niang, "field 'identityXinNiang' and method 'onRBClick'");
    target.identityXinNiang = (TextView) finder.castView(view, R.id.rg_identity_xin_niang, "field 'identityXinNiang'");
    unbinder.identityXinNiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRBClick((TextView) finder.castParam(p0, "doClick", 0, "onRBClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rg_identity_ban_lang, "field 'identityBanLang' and method 'onRBClick'");
    target.identityBanLang = (TextView) finder.castView(view, R.id.rg_identity_ban_lang, "field 'identityBanLang'");
    unbinder.identityBanLangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRBClick((TextView) finder.castParam(p0, "doClick", 0, "onRBClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rg_identity_other, "field 'identityOther' and method 'onRBClick'");
    target.identityOther = (TextView) finder.castView(view, R.id.rg_identity_other, "field 'identityOther'");
    unbinder.identityOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRBClick((TextView) finder.castParam(p0, "doClick", 0, "onRBClick", 0));
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus every view that received a listener; target becomes null after the first
   * unbind.
   */
  protected static class InnerUnbinder<T extends PublishCommentActivity> implements Unbinder {
    private T target;

    View btnPublishView;

    View identityXinLangView;

    View identityXinNiangView;

    View identityBanLangView;

    View identityOtherView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call to unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleView = null;
      target.etInput = null;
      target.ibPics = null;
      // Each listener is removed through the saved view, and the matching field on the target is
      // then nulled.
      btnPublishView.setOnClickListener(null);
      target.btnPublish = null;
      identityXinLangView.setOnClickListener(null);
      target.identityXinLang = null;
      identityXinNiangView.setOnClickListener(null);
      target.identityXinNiang = null;
      identityBanLangView.setOnClickListener(null);
      target.identityBanLang = null;
      identityOtherView.setOnClickListener(null);
      target.identityOther = null;
    }
  }
}
