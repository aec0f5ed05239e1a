/*
 * Builds a menu bar from two parallel arrays: menuHeadings[i] names menu i and row i of
 * menuItemHeadings lists its items. Each item reports to the one shared listener with its own text
 * as the action command, so the listener can tell items apart by label. The colour setters walk
 * the same menus and items built in initMenu, so they must run after construction.
 */
package userinterface;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * This class is used to create a MenuBar.
 *
 */
public class MenuBar extends JMenuBar {
    private ActionListener listener;

    /**
     * Needs at least as many rows as menuHeadings has entries, or initMenu throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[][] menuItemHeadings;
    private String[] menuHeadings;

    private JMenu[] menu;
    /**
     * Jagged array: row i has one entry per item of menu i.
     */
    private JMenuItem[][] menuItem;

    /**
     * All three arguments are stored before initMenu, which reads them.
     */
    public MenuBar(String[] menuHeadings, String[][] menuItemHeadings, ActionListener listener) {
        this.listener = listener;
        this.menuItemHeadings = menuItemHeadings;
        this.menuHeadings = menuHeadings;

        initMenu();
    }

    /**
     *Method to initilize Menu.
     */
    private void initMenu(){
        menu = new JMenu[menuHeadings.length];
        // Rows are left empty here and sized per menu in the loop below.
        menuItem = new JMenuItem[menuHeadings.length][];
        for(int i=0;i<menuHeadings.length;i++){
            menu[i] = new JMenu(menuHeadings[i]);
            menuItem[i] = new JMenuItem[menuItemHeadings[i].length];
            for(int j=0;j<menuItemHeadings[i].length;j++){
                menuItem[i][j] = new JMenuItem(menuItemHeadings[i][j]);
                menuItem[i][j].addActionListener(listener);
                // The listener receives the item's label as its command, for example "Quit".
                menuItem[i][j].setActionCommand(menuItemHeadings[i][j]);
                menu[i].add(menuItem[i][j]);
            }
            add(menu[i]);
        }
    }

    /**
     *
     * @param bg to set background.
     */
    public void setMenuBackground(Color bg){
        setBackground(bg);
        // menuItem has one row per menu, so this bound also covers every menu.
        for(int i=0;i<menuItem.length;i++){
            menu[i].setBackground(bg);
            for(int j=0;j<menuItem[i].length;j++){
                menuItem[i][j].setBackground(bg);
            }
        }
    }

    /**
     *
     * @param fg to set foreground.
     */
    public void setMenuForeground(Color fg) {        
        for (int i = 0; i < menuItem.length; i++) {
            menu[i].setForeground(fg);
            for (int j = 0; j < menuItem[i].length; j++) {
                menuItem[i][j].setForeground(fg);
            }
        }
    }
}
