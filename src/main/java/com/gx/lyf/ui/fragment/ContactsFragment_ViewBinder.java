/*
 * ButterKnife binder for ContactsFragment: bind passes target, finder and source to a new
 * ContactsFragment_ViewBinding and returns it as the Unbinder.
 */
package com.gx.lyf.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactsFragment_ViewBinder implements ViewBinder<ContactsFragment> {
  @Override
  public Unbinder bind(Finder finder, ContactsFragment target, Object source) {
    return new ContactsFragment_ViewBinding<>(target, finder, source);
  }
}
