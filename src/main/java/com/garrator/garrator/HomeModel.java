package com.garrator.garrator;

/**
 * One card of the player's list: the track's name, its id (the URL) and whether its loading
 * indicator still shows ("yes") or not ("no").
 */
public class HomeModel {
    public String name;
    public String id;
    public String first_load_cards;

    public HomeModel(String name, String id, String first_load_cards) {
        this.name = name;
        this.id = id;
        this.first_load_cards = first_load_cards;
    }
}
