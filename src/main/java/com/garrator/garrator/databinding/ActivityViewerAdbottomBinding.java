/*
 * Typed view holder for the activity_viewer_adbottom layout, holding final references to seven
 * views. These are two MaxAdView banners, their top and bottom FrameLayout containers, a
 * NestedScrollView, a ProgressBar and a WebView. The static inflate and bind overloads add the
 * default binding component when none is passed. They then reach ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with R.layout.activity_viewer_adbottom, which yields the concrete
 * subclass for that layout.
 */
package com.garrator.garrator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.applovin.mediation.ads.MaxAdView;
import com.garrator.garrator.R;

public abstract class ActivityViewerAdbottomBinding extends ViewDataBinding {
  @NonNull
  public final MaxAdView AppLovinBanner300x250Bot;

  @NonNull
  public final MaxAdView AppLovinBanner300x250Top;

  @NonNull
  public final FrameLayout adViewContainerBottom;

  @NonNull
  public final FrameLayout adViewContainerTop;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WebView webview;

  /**
   * Parameter order is fixed by the subclass, which passes bindings[6], [4], [5], [2], [1], [7]
   * and [3] in this order. Reordering parameters here breaks that call.
   */
  protected ActivityViewerAdbottomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaxAdView AppLovinBanner300x250Bot, MaxAdView AppLovinBanner300x250Top,
      FrameLayout adViewContainerBottom, FrameLayout adViewContainerTop,
      NestedScrollView nestedScrollView, ProgressBar progress, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.AppLovinBanner300x250Bot = AppLovinBanner300x250Bot;
    this.AppLovinBanner300x250Top = AppLovinBanner300x250Top;
    this.adViewContainerBottom = adViewContainerBottom;
    this.adViewContainerTop = adViewContainerTop;
    this.nestedScrollView = nestedScrollView;
    this.progress = progress;
    this.webview = webview;
  }

  @NonNull
  public static ActivityViewerAdbottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies DataBindingUtil's default component. When attachToParent is true, the inflater adds
    // the new root to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityViewerAdbottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityViewerAdbottomBinding>inflateInternal(inflater, R.layout.activity_viewer_adbottom, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityViewerAdbottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityViewerAdbottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, leaving the caller to place the returned root
    // view.
    return ViewDataBinding.<ActivityViewerAdbottomBinding>inflateInternal(inflater, R.layout.activity_viewer_adbottom, null, false, component);
  }

  public static ActivityViewerAdbottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityViewerAdbottomBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding by layout id, so the cast to this type holds only
    // when view is the root of activity_viewer_adbottom.
    return (ActivityViewerAdbottomBinding)bind(component, view, R.layout.activity_viewer_adbottom);
  }
}
