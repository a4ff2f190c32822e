package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock;

import base.BaseViewModel;

import mh.s_2;

import repository.StockRepository;

import sk.y1_2;

import yd.q_2;

/**
 * Holds the search keyword, which starts empty, and separate collection and photo state that both
 * start from the same initial value.
 */
public final class StockSearchViewModel extends BaseViewModel {
    public String keyword;
    public final StockRepository repository;
    public final y1_2 collections = z7.l_2.b(s_2.a);
    public final y1_2 photos = z7.l_2.b(s_2.a);

    public StockSearchViewModel(StockRepository stockRepository) {
        this.repository = stockRepository;
        this.keyword = "";
        // Start collecting in the view model's scope.
        q_2.Q0(com.bumptech.glide.e_2.I(this), null, 0, new StockSearchCollector(this, null), 3);
    }
}
