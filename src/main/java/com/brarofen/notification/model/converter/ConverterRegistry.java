/*
 * Keeps a two-level lookup from source class to target class to converter, and the constructor
 * fills it with six converters linking status-bar notifications, NINotification, database records
 * and list items. Callers fetch a converter by an exact class pair and call convert on it.
 * Converters that take the registry in their constructor receive it before the remaining
 * registrations have run.
 */
package com.brarofen.notification.model.converter;

import android.service.notification.StatusBarNotification;
import android.support.v4.util.ArrayMap;

import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.mvc.model.RuleItem;

import java.util.Map;

public class ConverterRegistry {

    /**
     * Outer keys are source classes and inner keys are target classes, matched by exact Class
     * equality with no subclass lookup.
     */
    public Map<Class, Map<Class, Converter2>> converters = new ArrayMap<>();

    public ConverterRegistry() {

        registerConverter(StatusBarNotification.class, NINotification.class, new StatusBarNotificationConverter());
        registerConverter(NINotification.class, NotificationRecord.class, new NotificationToRecordConverter(this));
        registerConverter(NotificationRecord.class, NINotification.class, new RecordToNotificationConverter(this));
        registerConverter(NINotification.class, RuleItem.class, new NotificationToItemConverter(this));
        registerConverter(NINotificationGroup.class, RuleItem.class, new GroupToItemConverter(this));
        registerConverter(NICategory.class, RuleItem.class, new CategoryToItemConverter(this));
    }

    public <F, T> ConverterRegistry registerConverter(Class<F> fClass, Class<T> tClass, Converter2<F, T> converter) {
        Map<Class, Converter2> typeConverters = converters.get(fClass);
        // The inner map is created lazily the first time a source class is registered.
        if (typeConverters == null) {
            typeConverters = new ArrayMap<Class, Converter2>();
            converters.put(fClass, typeConverters);
        }
        // Registering the same pair again replaces the earlier converter, and returning this lets
        // registrations be chained.
        typeConverters.put(tClass, converter);
        return this;
    }

    public <F, T> Converter2<F, T> getConverter(Class<F> fClass, Class<T> tClass) {
        Map<Class, Converter2> typeConverters = converters.get(fClass);
        // Returns null when no converter exists for the pair; for example, asking for NICategory
        // to NINotification finds the NICategory map but no entry in it.
        return typeConverters == null ? null : (Converter2<F, T>) typeConverters.get(tClass);
    }
}
