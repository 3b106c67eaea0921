// Replacement of VerticalTabLayout (q.rorbin.verticaltablayout), not served by a registry: supplies
// the tabs' count, badge, icon, title and background.
package q.rorbin.verticaltablayout;

import q.rorbin.verticaltablayout.widget.QTabView;

public interface TabAdapter {
    int getCount();

    /** Badge count; 0 shows none. */
    int getBadge(int position);

    /** May be null for a tab without an icon. */
    QTabView.TabIcon getIcon(int position);

    QTabView.TabTitle getTitle(int position);

    /** Background drawable resource; 0 uses the default. */
    int getBackground(int position);
}
