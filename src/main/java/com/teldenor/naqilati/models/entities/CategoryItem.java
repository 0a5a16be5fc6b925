package com.teldenor.naqilati.models.entities;

/**
 * Plain holder; imageRes and colorRes are resource ids.
 */
public class CategoryItem {
    public int imageRes;       // أيقونة الخدمة
    public String title;       // العنوان
    public String description; // الوصف
    public int colorRes;
    public int serviceId;
    public int type;
}
