/*
 * Binds the seven views of a MessageAdapter.ViewHolder from an inflated message row and clears
 * them again. inject looks up each view by resource id in source, casting where the field is
 * typed. reset sets the same fields back to null.
 */
package com.cyrotia.fleet.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrotia.fleet.R;

public class MessageAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageAdapter.ViewHolder target, Object source) {
    target.messageView = finder.findRequiredView(source, R.id.message, "field 'messageView'");
    target.img = (ImageView) finder.findRequiredView(source, R.id.img, "field 'img'");
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.time = (TextView) finder.findRequiredView(source, R.id.time, "field 'time'");
    target.content = (TextView) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.redDot = finder.findRequiredView(source, R.id.red_dot, "field 'redDot'");
    // msgNum is looked up under the id meg_num; the field name and the id differ.
    target.msgNum = (TextView) finder.findRequiredView(source, R.id.meg_num, "field 'msgNum'");
  }

  public static void reset(MessageAdapter.ViewHolder target) {
    target.messageView = null;
    target.img = null;
    target.title = null;
    target.time = null;
    target.content = null;
    target.redDot = null;
    target.msgNum = null;
  }
}
