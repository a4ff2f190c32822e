package app.home;

import errors.ErrorState;

import ixvelio.app.valvotec.data.template.Template;

/**
 * What a template screen does with a chosen template, an error and a premium change.
 */
public interface TemplateCallbacks {
    void useTemplate(Template template);

    void handleErrorState(ErrorState errorState);

    void updatePremiumBadgeVisibility();
}
