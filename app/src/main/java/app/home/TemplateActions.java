/*
 * Adds screen actions to TemplateCallbacks for listing categories, opening templates, premium and
 * options; TemplateSelectionActivity implements each except showCategories.
 */
package app.home;

import java.util.List;

import listeners.LoadMoreHandler;

import ixvelio.app.valvotec.data.HomeTemplateCategory;
import ixvelio.app.valvotec.data.template.Template;

/**
 * Actions a template screen must support, on top of TemplateCallbacks.
 */
public interface TemplateActions extends TemplateCallbacks {
    void showCategories(List<HomeTemplateCategory> categories);

    void openEditor(Template template);

    void setListener(LoadMoreHandler listener);

    /**
     * The source string is sent to the premium screen as the "source" intent extra.
     */
    void showPremiumPlan(String source);

    void showTemplateOptions(Template template);
}
