/*
 * Builds a list RuleItem for a category. The item copies the category's name and description,
 * turns its icon resource id into a resource URI for the tag, and keeps the category object
 * itself.
 */
package com.brarofen.notification.model.converter;

import com.brarofen.appicon.AppUriUtil;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.mvc.model.RuleItem;

class CategoryToItemConverter implements Converter2<NICategory, RuleItem> {

    final ConverterRegistry registry;

    CategoryToItemConverter(ConverterRegistry registry) {
        this.registry = registry;
    }

    @Override
    public RuleItem convert(NICategory niCategory) {
        RuleItem ret = new RuleItem();
        ret.title = niCategory.name;
        ret.description = niCategory.getDescription();
        ret.tag = AppUriUtil.buildResourceUri(niCategory.getIconRes());
        ret.category = niCategory;
        return ret;
    }
}
