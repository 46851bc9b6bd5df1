/*
 * Process-wide holder for the page service, used through the single INSTANCE. init stores an
 * InitParam, and getPageService reads its pageService. init must run first, or getPageService
 * dereferences a null initParam.
 */
package com.milavan.ap.core.page;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

public class PageServiceProvider {
    public static final PageServiceProvider INSTANCE = new PageServiceProvider();

    public InitParam initParam;


    public static PageServiceProvider getInstance(){
        return INSTANCE;
    }

    public IPageService getPageService() {
        return this.initParam.pageService;
    }

    /**
     * 参数初始化
     * @param initParam 参考 {@link InitParam#builder()}
     */
    public void init(InitParam initParam){
        this.initParam = initParam;
    }

    @SuperBuilder
    @NoArgsConstructor
    public static class InitParam{
        /**
         * Stays null unless it is set through the builder or directly; getPageService returns it
         * as is.
         */
        public IPageService pageService;
    }

}
