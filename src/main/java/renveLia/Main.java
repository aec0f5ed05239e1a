/*
 * Entry point that launches the application by constructing its Gui.
 */
package renveLia;

import userinterface.Gui;

public class Main {

    public static void main(String[] args) {
        new Gui ( );
    }
}
