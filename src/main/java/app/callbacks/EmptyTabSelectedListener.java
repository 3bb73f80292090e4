/*
 * Implements TabLayout's tab listener with three empty bodies, so registering it causes no
 * reaction to selecting, unselecting or reselecting a tab.
 */
package app.callbacks;

import com.google.android.material.tabs.TabLayout;

public final class EmptyTabSelectedListener implements TabLayout.OnTabSelectedListener {
  @Override
  public void onTabSelected(TabLayout.Tab tab) {}

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {}

  @Override
  public void onTabReselected(TabLayout.Tab tab) {}
}
