/*
 * Supplies the 13 pages of a pager. Each position maps to a fixed title and to a new
 * ArticleListFragment built from that position and title. getItem calls toString on the title, so
 * getCount and the switch in getPageTitle must be kept in step: a position without a case returns
 * null.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.article.ArticleListFragment;

public class CategoryAdapter extends FragmentPagerAdapter {

    public CategoryAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The position is the category id (0 is the popular feed) and the tab's title is mainCat.
        return ArticleListFragment.newInstance(position, getPageTitle(position).toString());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Tin nóng";
            case 1:
                return "Xã hội";
            case 2:
                return "Thế giới";
            case 3:
                return "Kinh tế";
            case 4:
                return "Khoa học";
            case 5:
                return "Văn hóa";
            case 6:
                return "Thể thao";
            case 7:
                return "Giải trí";
            case 8:
                return "Pháp luật";
            case 9:
                return "Giáo dục";
            case 10:
                return "Sức khỏe";
            case 11:
                return "Nhà đất";
            case 12:
                return "Xe c\u00f4\u0323";
        }
        return null;
    }

    @Override
    public int getCount() {
        // Equals the number of cases, 0 to 12.
        return 13;
    }
}
