package quavatra.qh.com.quavatra.ui.activity.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Page view model of the tabbed adjust pages: holds the page's section number, which the pages
 * set from their "section_number" argument.
 */
public class PageViewModel extends ViewModel {
    public final MutableLiveData<Integer> index = new MutableLiveData<>();

    public void setIndex(int index) {
        this.index.setValue(index);
    }
}
