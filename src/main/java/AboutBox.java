/*
 * Builds a fixed-size, non-resizable window that shows a title, an application icon and three
 * further text lines, stacked and centred, above a single button that hides it. All its text comes
 * from dessin.extract("aboutbox"): index 0 is the window title, 1 to 4 fill the labels around the
 * icon, and 5 is the button text, so that array needs at least six entries. Closing the window,
 * pressing the button or calling actionPerformed hides the frame without disposing it, so the same
 * instance can be shown again.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class AboutBox extends JFrame implements ActionListener {
    protected JLabel titleLabel;
    protected JLabel[] aboutLabel;
    /**
     * Sizes aboutLabel and bounds the panel loop; the constructor fills indexes 0 to 4 one by one,
     * so changing this value needs matching label assignments.
     */
    protected static int labelCount = 5;
    protected static int aboutWidth = 450;
    protected static int aboutHeight = 430;
    protected static int aboutTop = 200;
    protected static int aboutLeft = 350;
    protected Font titleFont;
    protected Font bodyFont;
    protected Font smallFont;

    /**
     * A field initialiser runs before the constructor body, so str[0] is ready for setTitle.
     */
    protected String[] str = dessin.extract("aboutbox");

    public AboutBox() {
        int i;
        setTitle(str[0]); 
        addWindowListener(new SymWindow(this));


        // init fonts
        titleFont = new Font("Lucida Sans", Font.BOLD, 14);
        if (titleFont == null)
            titleFont = new Font("SansSerif", Font.BOLD, 14);
        bodyFont = new Font("Lucida Sans", Font.PLAIN, 12);
        if (bodyFont == null)
            bodyFont = new Font("SansSerif", Font.PLAIN, 12);

        smallFont = new Font("Lucida Sans", Font.PLAIN, 10);
        if (bodyFont == null)
            bodyFont = new Font("SansSerif", Font.PLAIN, 10);

        // set layout of top-level container
        getContentPane().setLayout(new BorderLayout(10, 10));

        // init labels
        aboutLabel = new JLabel[labelCount];
        // The assignment order sets the stacking order: title, icon, then the three text lines
        // from str[2] to str[4].
        aboutLabel[0] = new JLabel(str[1]);
        aboutLabel[0].setFont(titleFont);
        // The path is resolved relative to the edugraphe class, so the image must sit in an images
        // folder beside that class's resources.
        URL iconURL = edugraphe.class.getResource("images/appicon.png");
        aboutLabel[1] = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(iconURL)));

        aboutLabel[2] = new JLabel(str[2]);
        aboutLabel[2].setFont(bodyFont);
        aboutLabel[3] = new JLabel(str[3]);
        aboutLabel[3].setFont(smallFont);
        aboutLabel[4] = new JLabel(str[4]);
        aboutLabel[4].setFont(smallFont);

        Panel labelPanel = new Panel();
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
        for (i = 0; i < labelCount; i++) {
            // Centre alignment on every label stops the vertical BoxLayout from left-aligning the
            // column.
            aboutLabel[i].setAlignmentX(Component.CENTER_ALIGNMENT);
            labelPanel.add(aboutLabel[i]);
        }

        // construct button panel
        Panel buttonPanel = new Panel();
        JButton okButton = new JButton(str[5]);
        buttonPanel.add(okButton);

        // The OK button hides the frame through its own anonymous listener.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });

        // add components to the content pane
        getContentPane().add(labelPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // pack lays the components out first; setLocation and setSize then replace the packed size
        // with the fixed 450 by 430 frame at (350, 200).
        pack();
        setLocation(aboutLeft, aboutTop);
        setSize(aboutWidth, aboutHeight);
        setResizable(false);
    }


    public void actionPerformed(ActionEvent e) {
        setVisible(false);
    }

    /**
     * Keeps a reference to the box so a close request only hides it.
     */
    static class SymWindow extends WindowAdapter {
        private final AboutBox aboutBox;

        SymWindow(AboutBox aboutBox) {
            this.aboutBox = aboutBox;
        }

        public void windowClosing(WindowEvent event) {
            aboutBox.setVisible(false);
        }
    }
}
