package app.adapter;

import b.k.a.A;
import b.k.a.n;

public class CategoryAdapter extends A {

    public CategoryAdapter(n fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 to 12 map to tab titles and must stay in step with getCount. Any other
        // position gets a null title.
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
        // This must equal the number of titled positions in getPageTitle.
        return 13;
    }
}
