package com.teldenor.naqilati;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldenor.naqilati.databinding.RowOnBoardingBindingImpl;

/**
 * What a data-binding build generates for this app: the one data-binding layout, row_on_boarding,
 * and its one variable, item (id 1, as RowOnBoardingBindingImpl.setVariable expects).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The tag that the layout's root view carries. Only an exact match creates the binding.
     */
    private static final String TAG_ROW_ON_BOARDING = "layout/row_on_boarding_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.row_on_boarding) {
            Object tag = view.getTag();
            // A root view with no tag cannot be bound, so this throws rather than returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (TAG_ROW_ON_BOARDING.equals(tag)) {
                return new RowOnBoardingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_on_boarding is invalid. Received: " + tag);
        }
        // Null means the layout id is not one handled here.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here has a merge root, so none binds several views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Any other tag, null included, gives 0.
        return TAG_ROW_ON_BOARDING.equals(tag) ? R.layout.row_on_boarding : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 is the reserved "_all" id. An id with no name gives null.
        switch (localId) {
            case 0:
                return "_all";
            case 1:
                return "item";
            default:
                return null;
        }
    }
}
