/*
 * Connects the views of the seller detail layout to the activity's fields and wires two click
 * handlers, then returns an unbinder that reverses the work. bind looks up every view by id
 * through the Finder and assigns it to the target, casting where the field type is narrower than
 * View. The two clickable views are not fields of the activity, so the InnerUnbinder holds them in
 * order to detach their listeners later. Unbinding clears every field and may happen only once.
 */
package com.dream.wedding.module.business;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dream.wedding.R;

public class BusinessDetailActivity$$ViewBinder<T extends BusinessDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field or method that needs this id; the Finder puts it into
    // its error if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
    target.ivCollect = view;
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = view;
    view = finder.findRequiredView(source, R.id.sv, "field 'mScrollView'");
    // castView converts the found view to the field's declared type; fields declared as plain View
    // skip this step.
    target.mScrollView = finder.castView(view, R.id.sv, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.view_business_header, "field 'viewHeader'");
    target.viewHeader = view;
    view = finder.findRequiredView(source, R.id.vs_business_desc, "field 'vsBusinessDesc'");
    target.vsBusinessDesc = finder.castView(view, R.id.vs_business_desc, "field 'vsBusinessDesc'");
    view = finder.findRequiredView(source, R.id.vs_business_contact, "field 'vsBusinessContact'");
    target.vsBusinessContact = finder.castView(view, R.id.vs_business_contact, "field 'vsBusinessContact'");
    view = finder.findRequiredView(source, R.id.vs_business_gallery, "field 'vsBusinessGallery'");
    target.vsBusinessGallery = finder.castView(view, R.id.vs_business_gallery, "field 'vsBusinessGallery'");
    view = finder.findRequiredView(source, R.id.vs_business_interviews, "field 'vsBusinessInterviews'");
    target.vsBusinessInterviews = finder.castView(view, R.id.vs_business_interviews, "field 'vsBusinessInterviews'");
    view = finder.findRequiredView(source, R.id.vs_business_cases, "field 'vsBusinessCases'");
    target.vsBusinessCases = finder.castView(view, R.id.vs_business_cases, "field 'vsBusinessCases'");
    view = finder.findRequiredView(source, R.id.vs_business_comments, "field 'vsBusinessComments'");
    target.vsBusinessComments = finder.castView(view, R.id.vs_business_comments, "field 'vsBusinessComments'");
    view = finder.findRequiredView(source, R.id.ll_dir_container, "field 'llDirContainer'");
    target.llDirContainer = finder.castView(view, R.id.ll_dir_container, "field 'llDirContainer'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
    target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
    // Both title icons send clicks to the same onTitleClick, which picks the action by switching
    // on the clicked view's id.
    view = finder.findRequiredView(source, R.id.iv_go_back, "method 'onTitleClick'");
    unbinder.ivGoBack = view;
    // The debouncing listener drops clicks that arrive too close to the previous one before
    // calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_comment, "method 'onTitleClick'");
    unbinder.ivComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BusinessDetailActivity> implements Unbinder {
    private T target;

    View ivGoBack;

    View ivComment;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call makes any later call throw instead of clearing an
     * activity that is already cleared.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every bound field and removes both click listeners, so the views no longer hold a
     * reference to the activity.
     */
    protected void unbind(T target) {
      target.ivCollect = null;
      target.ivShare = null;
      target.mScrollView = null;
      target.viewHeader = null;
      target.vsBusinessDesc = null;
      target.vsBusinessContact = null;
      target.vsBusinessGallery = null;
      target.vsBusinessInterviews = null;
      target.vsBusinessCases = null;
      target.vsBusinessComments = null;
      target.llDirContainer = null;
      target.emptyView = null;
      target.tv_empty = null;
      target.btnReload = null;
      ivGoBack.setOnClickListener(null);
      ivComment.setOnClickListener(null);
    }
  }
}
