/*
 * Serializable service entry with image and colour resource ids, title, description, a service id
 * and a type code, all public and unchecked.
 */
package com.teldenor.naqilati.models.entities;

import java.io.Serializable;

public class CategoryItem implements Serializable {
    public int imageRes;       // أيقونة الخدمة
    public String title;       // العنوان
    public String description; // الوصف
    public int colorRes;
    public int serviceId;
    public int type;
}
