package userinterface;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.border.Border;

/**
 * This class contains initialization of button.
 *
 */
public class ButtonSet extends JToolBar {
    /**
     * One button per heading, in heading order, so a button's index is the index of its heading.
     */
    private JButton[] button;

    //headings of buttons
    private String[] headings;

    /**
     * Constructor to initialise members.
     *
     * @param headings button headings.
     * @param listener listners of the buttons.
     */
    public ButtonSet(String[] headings, ActionListener listener) {
        // Stored before getMaxHeading runs, because that method reads this field. The array must
        // hold at least one heading, since getMaxHeading starts from headings[0].
        this.headings = headings;

        //identifies the button with the maxi length, which is then used to set the size of all the other buttons
        int largestButton = getMaxHeading();

        //initialise buttons
        button = new JButton[headings.length];
        for (int i = 0; i < button.length; i++) {
            button[i] = new JButton(headings[i]);
            button[i].addActionListener(listener);
            // The action command is the heading text, so listeners tell buttons apart by label and
            // must compare the same strings.
            button[i].setActionCommand(headings[i]);
            add(button[i]);
        }

        //resizes the buttons to have the larges size
        setButtonsSize(largestButton);
    }

    /**
     *
     * @return index of max heading.
     */
    private int getMaxHeading() {
        // Compares character counts, not pixel widths. Ties keep the earliest index because the
        // test is strict: {"Home", "Step2: Select Dataset"} gives 1.
        int max = headings[0].length();
        int index = 0;
        for (int i = 1; i < headings.length; i++) {
            if (headings[i].length() > max) {
                max = headings[i].length();
                index = i;
            }
        }
        return index;
    }

    /**
     *
     * @param index to set the size.
     */
    public void setButtonsSize(int index) {
        // Must run after the buttons exist. All buttons copy the preferred size of the button at
        // index, so every button ends up that one fixed size.
        for (int i = 0; i < button.length; i++) {
            button[i].setMinimumSize(button[index].getPreferredSize());
            button[i].setMaximumSize(button[index].getPreferredSize());
            button[i].setPreferredSize(button[index].getPreferredSize());
        }
    }

    /**
     *
     * @param bg to set background.
     */
    public void setButtonsBackground(Color bg) {
        // The toolbar is painted too, so the gaps between buttons match the buttons.
        setBackground(bg);
        for (int i = 0; i < button.length; i++) {
            button[i].setBackground(bg);
        }
    }

    /**
     *
     * @param fg to set foreground.
     */
    public void setButtonsForeground(Color fg) {
        for (int i = 0; i < button.length; i++) {
            button[i].setForeground(fg);
        }
    }

    /**
     *
     * @param index to set enabled.
     * @param enabled to set enabled.
     */
    public void setEnabled(int index, boolean enabled) {
        // index follows the order of the headings passed to the constructor.
        button[index].setEnabled(enabled);
    }

    /**
     *
     * @param border to set border.
     */
    public void setButtonsBorder(Border border) {
        for (int i = 0; i < button.length; i++) {
            button[i].setBorder(border);
        }
    }
}
