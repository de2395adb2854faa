/*
 * A Swing window that collects a new class name, a base class picked from the lines of the
 * baseClassList file, a skin directory and up to four trinket JSON files, then builds a standalone
 * class folder under output when Go is pressed. The constructor lays out every widget on one
 * GridBagLayout panel and registers this object as the listener for all six buttons, so
 * actionPerformed dispatches on the event source. The five Select File buttons only store the
 * chosen File in a field and set the matching status label; nothing is read until Go. Go needs a
 * non-empty name and a skin directory, then runs renameSkins first, because it creates the output
 * directory the trinket steps copy into, followed by each trinket step whose file was chosen. Each
 * step reads the name field and the dropdown again itself, and uses regex replaceAll with the base
 * class in the pattern.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.Scanner;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GUIDD2 implements ActionListener{

    private JFrame frame;
    private JPanel mainPanel;
    private JLabel title;
    private JLabel instruction1;
    private JLabel instruction2;
    private JLabel instruction3;
    private JLabel instruction4;
    private JLabel instruction5;
    private JLabel instruction6;
    private JLabel instruction7;
    private JLabel space1;
    private JLabel space2;
    private JLabel space3;
    private JLabel space4;
    private JLabel space5;
    private JLabel space6;
    private JLabel space7;
    private JLabel space8;
    private JLabel bottomError;
    private JLabel blank1;
    private JLabel blank2;
    private JLabel blank3;
    private JLabel blank4;
    private JLabel fileDesig1;
    private JLabel fileDesig2;
    private JLabel fileDesig3;
    private JLabel fileDesig4;
    private JLabel fileDesig5;
    private JButton button1;
    private JButton button2;
    private JButton button3;
    private JButton button4;
    private JButton button5;
    private JButton goButton;
    private JTextField nameOfClass;
    private JComboBox<String> classDropDown;
    private JFileChooser chooser1;
    private JFileChooser chooser2;
    private JFileChooser chooser3;
    private JFileChooser chooser4;
    private JFileChooser chooser5;
    /**
     * These are set only by the matching Select File button on approval and are never cleared;
     * null means that input was not chosen. skinRootDirectory is a folder, because its chooser
     * allows directories only, while the other four are single files that are copied whole.
     */
    private File skinRootDirectory = null;
    private File baseTrinketDirectory = null;
    private File cCTrinketDirectory = null;
    private File coMTrinketDirectory = null;
    private File coMTrinketDirectory2 = null;
    /**
     * This path is resolved against the process working directory. Its lines become the dropdown
     * entries, and the same strings later name the template folders and are matched in file names
     * and contents.
     */
    File baseClasses = new File("baseClassList");



    /**
     * Builds and shows the window in one pass. Each widget gets its own GridBagConstraints with
     * columns 0 to 4, and rows 0 to 23 set the top-to-bottom order. The frame is packed and made
     * visible only at the end, so if baseClassList cannot be read, the process exits before any
     * window appears.
     */
    public GUIDD2() {
        //Creates a frame for the main window to work
        frame = new JFrame();
        //Creates the panel on which the stuff for the UI go
        mainPanel = new JPanel();
        //Specifies the format the main panel will follow
        mainPanel.setLayout(new GridBagLayout());
        //Various objects to "constrain" the layout of labels in the panel
        GridBagConstraints c1 = new GridBagConstraints();
        GridBagConstraints c2 = new GridBagConstraints();
        GridBagConstraints c3 = new GridBagConstraints();
        GridBagConstraints c4 = new GridBagConstraints();
        GridBagConstraints c5 = new GridBagConstraints();
        GridBagConstraints c6 = new GridBagConstraints();
        GridBagConstraints c7 = new GridBagConstraints();
        GridBagConstraints c8 = new GridBagConstraints();
        GridBagConstraints c9 = new GridBagConstraints();
        GridBagConstraints c10 = new GridBagConstraints();
        GridBagConstraints c11 = new GridBagConstraints();
        GridBagConstraints c12 = new GridBagConstraints();
        GridBagConstraints c13 = new GridBagConstraints();
        GridBagConstraints c14 = new GridBagConstraints();
        GridBagConstraints c15 = new GridBagConstraints();
        GridBagConstraints c16 = new GridBagConstraints();
        GridBagConstraints c17 = new GridBagConstraints();
        GridBagConstraints c18 = new GridBagConstraints();
        GridBagConstraints b1 = new GridBagConstraints();
        GridBagConstraints b2 = new GridBagConstraints();
        GridBagConstraints b3 = new GridBagConstraints();
        GridBagConstraints b4 = new GridBagConstraints();
        GridBagConstraints s1 = new GridBagConstraints();
        GridBagConstraints s2 = new GridBagConstraints();
        GridBagConstraints s3 = new GridBagConstraints();
        GridBagConstraints s4 = new GridBagConstraints();
        GridBagConstraints s5 = new GridBagConstraints();
        GridBagConstraints s6 = new GridBagConstraints();
        GridBagConstraints s7 = new GridBagConstraints();
        GridBagConstraints s8 = new GridBagConstraints();
        GridBagConstraints c19 = new GridBagConstraints();
        GridBagConstraints c20 = new GridBagConstraints();
        GridBagConstraints c21 = new GridBagConstraints();
        GridBagConstraints c22 = new GridBagConstraints();
        //Initialization of labels that phantasmically work to pad
        blank1 = new JLabel("     ");
        // These padding labels get their width only from their run of spaces and take no extra
        // width (weightx 0). They hold columns 0, 3 and 4 in row 0.
        b1.weightx = 0.0;
        b1.fill = GridBagConstraints.HORIZONTAL;
        b1.gridx = 0;
        b1.gridy = 0;
        mainPanel.add(blank1, b1);
        blank2 = new JLabel(" ");
        b2.weightx = 0.0;
        b2.fill = GridBagConstraints.HORIZONTAL;
        b2.gridx = 4;
        b2.gridy = 0;
        mainPanel.add(blank2,b2);
        blank4 = new JLabel("                              ");
        b4.weightx = 0.0;
        b4.fill = GridBagConstraints.HORIZONTAL;
        b4.gridx = 3;
        b4.gridy = 0;
        mainPanel.add(blank4,b4);
        //Initialization of a label for the title, the add with constraints c1
        title = new JLabel("Character Class Generator");
        // The title spans columns 1 to 3 with weighty 1. Apart from bottomError's 0.5, this is the
        // only vertical weight, so any spare frame height splits 1 : 0.5 and row 0 gets two thirds
        // of it.
        title.setFont(new Font("Helvetica", Font.PLAIN, 30));
        c1.weightx = 0.2;
        c1.weighty = 1;
        c1.fill = GridBagConstraints.HORIZONTAL;
        c1.gridwidth = 3;
        c1.gridx = 1;
        c1.gridy = 0;
        mainPanel.add(title, c1);
        //Initialize instruction1, add with constraints c2
        instruction1 = new JLabel("Please input the directory of your anim/fx/skin files: ");
        instruction1.setFont(new Font("Helvetica", Font.PLAIN, 15));
        c2.weightx = 0.5;
        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.gridwidth = 3;
        c2.gridx = 1;
        c2.gridy = 1;
        mainPanel.add(instruction1, c2);
        //Label for instruction1, add with constraints c3
        fileDesig1 = new JLabel("No File Selected");
        // The status label sits in columns 3 to 4, on the same row as button1 in column 1, with
        // blank3 as a gap in column 2. Later file rows repeat button in column 1 and label in
        // column 3 without a gap label.
        c3.weightx = 0.0;
        c3.fill = GridBagConstraints.HORIZONTAL;
        c3.gridwidth = 2;
        c3.gridx = 3;
        c3.gridy = 2;
        mainPanel.add(fileDesig1, c3);
        //Space
        blank3 = new JLabel("     ");
        b3.weightx = 0.0;
        b3.fill = GridBagConstraints.HORIZONTAL;
        b3.gridx = 2;
        b3.gridy = 2;
        mainPanel.add(blank3, b3);
        //Button for instruction 1, add with constraints c4
        button1 = new JButton("Select File");
        button1.addActionListener(this);
        // Only chooser1 is limited to directories, because renameSkins walks the selection as a
        // tree. Choosers 2 to 5 keep the default files-only mode and return single files that the
        // trinket steps pass to Files.copy.
        chooser1 = new JFileChooser();
        chooser1.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        c4.weightx = 0;
        c4.fill = GridBagConstraints.HORIZONTAL;
        c4.gridx = 1;
        c4.gridy = 2;
        mainPanel.add(button1, c4);
        //spacing
        space1 = new JLabel("    ");
        s1.weightx = 0.5;
        s1.fill = GridBagConstraints.HORIZONTAL;
        s1.gridx = 0;
        s1.gridy = 3;
        mainPanel.add(space1, s1);
        //Initialize instruction2, add with constraints c5
        instruction2 = new JLabel("Please input the desired name of the Custom Class: ");
        instruction2.setFont(new Font("Helvetica", Font.PLAIN, 15));
        c5.weightx = 0.5;
        c5.fill = GridBagConstraints.HORIZONTAL;
        c5.gridwidth = 3;
        c5.gridx = 1;
        c5.gridy = 4;
        mainPanel.add(instruction2, c5);
        //Text field that prompts user to input a name
        nameOfClass = new JTextField();
        c6.fill = GridBagConstraints.HORIZONTAL;
        c6.gridwidth = 3;
        c6.gridx = 1;
        c6.gridy = 5;
        mainPanel.add(nameOfClass, c6);
        //spacing
        space2 = new JLabel("    ");
        s2.weightx = 0.5;
        s2.fill = GridBagConstraints.HORIZONTAL;
        s2.gridx = 0;
        s2.gridy = 6;
        mainPanel.add(space2, s2);
        //Initialize instruction3, add with constraints c7
        instruction3 = new JLabel("Please select the base unit this class is derived from: ");
        instruction3.setFont(new Font("Helvetica", Font.PLAIN, 15));
        c7.weightx = 0.5;
        c7.fill = GridBagConstraints.HORIZONTAL;
        c7.gridwidth = 3;
        c7.gridx = 1;
        c7.gridy = 7;
        mainPanel.add(instruction3, c7);
        //Dropdown for base classes, add with constraints c8
        classDropDown = new JComboBox<String>();
        // Each line of baseClassList, blank lines included, becomes one dropdown item in file
        // order. The first line added becomes the initial selection.
        try {
            Scanner myReader = new Scanner(baseClasses);
            while (myReader.hasNextLine()) {
                String item = myReader.nextLine();
                classDropDown.addItem(item);
            }
            myReader.close();
        } catch (Exception e) {
            // Any failure while reading, such as a missing file, prints a message and ends the JVM
            // with status -1, so the window never opens without the list file.
            System.out.println("HELP");
            System.exit(-1);
        }
        c8.weightx = 0;
        c8.fill = GridBagConstraints.HORIZONTAL;
        c8.gridx = 1;
        c8.gridy = 8;
        mainPanel.add(classDropDown, c8);
        //spacing
        space3 = new JLabel("    ");
        s3.weightx = 0.5;
        s3.fill = GridBagConstraints.HORIZONTAL;
        s3.gridx = 0;
        s3.gridy = 9;
        mainPanel.add(space3, s3);
        //Initialize instruction4, add with constraints c9
        instruction4 = new JLabel("Please input the location of your base character trinket file: ");
        instruction4.setFont(new Font("Helvetica", Font.PLAIN, 15));
        c9.weightx = 0.5;
        c9.fill = GridBagConstraints.HORIZONTAL;
        c9.gridwidth = 3;
        c9.gridx = 1;
        c9.gridy = 10;
        mainPanel.add(instruction4, c9);
        //Label for instruction 4, add with constraints c10
        fileDesig2 = new JLabel("No File Selected");
        c10.weightx = 0.8;
        c10.fill = GridBagConstraints.HORIZONTAL;
        c10.gridwidth = 2;
        c10.gridx = 3;
        c10.gridy = 11;
        mainPanel.add(fileDesig2, c10);
        //Button for instruction 4, add with constraints c11
        button2 = new JButton("Select File");
        button2.addActionListener(this);
        chooser2 = new JFileChooser();
        c11.weightx = 0;
        c11.fill = GridBagConstraints.HORIZONTAL;
        c11.gridx = 1;
        c11.gridy = 11;
        mainPanel.add(button2, c11);
        //spacing
        space4 = new JLabel("    ");
        s4.weightx = 0.5;
        s4.fill = GridBagConstraints.HORIZONTAL;
        s4.gridx = 0;
        s4.gridy = 12;
        mainPanel.add(space4, s4);
        //instruction5, add with constraints c12
        instruction5 = new JLabel("Please input the location of your CC character trinket file: ");
        instruction5.setFont(new Font("Helvetica", Font.PLAIN, 15));
        c12.weightx = 0.5;
        c12.fill = GridBagConstraints.HORIZONTAL;
        c12.gridwidth = 3;
        c12.gridx = 1;
        c12.gridy = 13;
        mainPanel.add(instruction5, c12);
        //label - will change based on if file selected or not
        fileDesig3 = new JLabel("No File Selected");
        c13.weightx = 0.8;
        c13.fill = GridBagConstraints.HORIZONTAL;
        c13.gridwidth = 2;
        c13.gridx = 3;
        c13.gridy = 14;
        mainPanel.add(fileDesig3, c13);
        //button, add with constraints c14
        button3 = new JButton("Select File");
        button3.addActionListener(this);
        chooser3 = new JFileChooser();
        c14.weightx = 0;
        c14.fill = GridBagConstraints.HORIZONTAL;
        c14.gridx = 1;
        c14.gridy = 14;
        mainPanel.add(button3, c14);
        //spacing
        space5 = new JLabel("    ");
        s5.weightx = 0.5;
        s5.fill = GridBagConstraints.HORIZONTAL;
        s5.gridx = 0;
        s5.gridy = 15;
        mainPanel.add(space5, s5);
        //instruction6, add with constraints c15
        instruction6 = new JLabel("Please input the location of your com.entries.trinkets.json file: ");
        instruction6.setFont(new Font("Helvetica", Font.PLAIN, 15));
        c15.weightx = 0.5;
        c15.fill = GridBagConstraints.HORIZONTAL;
        c15.gridwidth = 3;
        c15.gridx = 1;
        c15.gridy = 16;
        mainPanel.add(instruction6, c15);
        //label, add with constraints c16
        fileDesig4 = new JLabel("No File Selected");
        c16.weightx = 0.8;
        c16.fill = GridBagConstraints.HORIZONTAL;
        c16.gridwidth = 2;
        c16.gridx = 3;
        c16.gridy = 17;
        mainPanel.add(fileDesig4, c16);
        //button, add with constraints c17
        button4 = new JButton("Select File");
        button4.addActionListener(this);
        chooser4 = new JFileChooser();
        c17.weightx = 0;
        c17.fill = GridBagConstraints.HORIZONTAL;
        c17.gridx = 1;
        c17.gridy = 17;
        mainPanel.add(button4, c17);
        //spacing
        space6 = new JLabel("    ");
        s6.weightx = 0.5;
        s6.fill = GridBagConstraints.HORIZONTAL;
        s6.gridx = 0;
        s6.gridy = 18;
        mainPanel.add(space6, s6);
        //instruction7, add with constraints c20
        instruction7 = new JLabel("Please input the location of your special_com.entries.trinkets.json file: ");
        instruction7.setFont(new Font("Helvetica", Font.PLAIN, 15));
        c20.weightx = 0.5;
        c20.fill = GridBagConstraints.HORIZONTAL;
        c20.gridwidth = 3;
        c20.gridx = 1;
        c20.gridy = 19;
        mainPanel.add(instruction7, c20);
        //label c21
        fileDesig5 = new JLabel("No File Selected");
        c21.weightx = 0.8;
        c21.fill = GridBagConstraints.HORIZONTAL;
        c21.gridwidth = 2;
        c21.gridx = 3;
        c21.gridy = 20;
        mainPanel.add(fileDesig5, c21);
        //button, add with constraints c22
        button5 = new JButton("Select File");
        button5.addActionListener(this);
        chooser5 = new JFileChooser();
        c22.weightx = 0;
        c22.fill = GridBagConstraints.HORIZONTAL;
        c22.gridx = 1;
        c22.gridy = 20;
        mainPanel.add(button5, c22);
        //spacing
        space8 = new JLabel("    ");
        s8.weightx = 0.5;
        s8.fill = GridBagConstraints.HORIZONTAL;
        s8.gridx = 0;
        s8.gridy = 21;
        mainPanel.add(space8, s8);
        //big go button
        goButton = new JButton("Go!");
        goButton.addActionListener(this);
        c18.weightx = .5;
        c18.fill = GridBagConstraints.HORIZONTAL;
        c18.gridx = 1;
        c18.gridy = 22;
        c18.gridwidth = 3;
        mainPanel.add(goButton, c18);
        //spacing
        space7 = new JLabel("    ");
        s7.weightx = 0.5;
        s7.fill = GridBagConstraints.HORIZONTAL;
        s7.gridx = 0;
        s7.gridy = 23;
        mainPanel.add(space7, s7);
        //Label that will point out errors at the bottom of the program
        bottomError = new JLabel(" ");
        bottomError.setFont(new Font("Helvetica", Font.BOLD, 12));
        bottomError.setForeground(Color.RED);
        c19.weightx = 0.5;
        c19.weighty = 0.5;
        c19.fill = GridBagConstraints.HORIZONTAL;
        c19.gridx = 1;
        c19.gridy = 23;
        c19.gridwidth = 3;
        mainPanel.add(bottomError, c19);

        //Various Frame things such as size, title, close behaviour, etc
        frame.setResizable(false);
        frame.setPreferredSize(new Dimension(550, 600));
        frame.add(mainPanel, BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setTitle("Character Class Generator");
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Builds output/<name>_Class_Standalone_Version_CreatedbyExampleModder with heroes/<name>
     * inside, then fills it in a fixed order: user skins, then the heroes template, then the class
     * template, then renames, then text rewrites. The template copies skip any path that already
     * exists, so user skins win over template files, and the renames and rewrites must come last
     * to see every copied file. Errors in a single copy, rename or rewrite are printed and
     * skipped; only a failing walk, such as a missing template folder, throws out to
     * actionPerformed.
     */
    private void renameSkins() throws IOException {
        System.out.println("Beginning Class Generation");
        System.out.println("Copying Files to Output Directory");
        String className = nameOfClass.getText();
        File outputDir = new File("output");
        // mkdir creates one level only, so these checks must run parent first. With the name
        // Paladin they make output, then output/Paladin_Class_..., then its heroes folder, then
        // heroes/Paladin.
        if (!outputDir.exists()) outputDir.mkdir();
        // If the directory is not already there create a new one of the class name
        File classDir = new File(outputDir + "/" + className + "_Class_Standalone_Version_CreatedbyExampleModder");
        if (!classDir.exists()) classDir.mkdir();
        //Makes a directory for heroes if it is not already there
        File heroesDir = new File(outputDir + "/" + className + "_Class_Standalone_Version_CreatedbyExampleModder/" + "heroes");
        if (!heroesDir.exists()) heroesDir.mkdir();
        //Makes a directory for the actual class in the heroes dir
        File classNameHeroesDir = new File(outputDir + "/" + className + "_Class_Standalone_Version_CreatedbyExampleModder/" + "heroes/" + className);
        if (!classNameHeroesDir.exists()) classNameHeroesDir.mkdir();
        //Converts the skinRootDirectory to a string so its length can cut the source prefix off copied paths
        String skinRDString = skinRootDirectory.toString();
        // Files.walk yields each directory before its contents, so every folder exists at the
        // destination before files are copied into it. The walk root maps to an empty suffix,
        // which is heroes/<name> itself. REPLACE_EXISTING lets files from an earlier run be
        // overwritten, but a non-empty folder at the target cannot be replaced, and that case only
        // prints an exception.
        Files.walk(Paths.get(skinRDString)).forEach(source -> {
            // The destination is the source path with the root's string length cut off. With root
            // /mods/skins and source /mods/skins/anim/idle.png, the suffix is /anim/idle.png, and
            // the file lands at heroes/<name>/anim/idle.png.
            Path destination = Paths.get(classNameHeroesDir.toString(), source.toString().substring(skinRDString.length()));
                System.out.println("Copied file from " + source.toString() + " to " + destination.toString());
            try {
                Files.copy(source, destination, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        // Gets the base class being used by the user
        String baseClass = classDropDown.getSelectedItem().toString();
        //Copies from the appropriate template heroes directory
        String classTemplateHeroesDir = "HeroesTemplates/" + baseClass;
        // This copy only fills gaps. A template file is copied only when nothing exists yet at its
        // relative path, so skins copied above are never overwritten. The template root maps to
        // heroes/<name>, which already exists, so it is skipped the same way.
        Files.walk(Paths.get(classTemplateHeroesDir)).forEach(source -> {
            Path destination = Paths.get(classNameHeroesDir.toString(), source.toString().substring(classTemplateHeroesDir.length()));
            try {
                if (!destination.toFile().exists()) {
                Files.copy(source, destination, StandardCopyOption.REPLACE_EXISTING);
                System.out.println("Copied file from " + source.toString() + " to " + destination.toString());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        //Copies from the appropriate class template directory
        String classTemplateDir = "Templates/" + baseClass;
        // This is the same gap-filling copy, but from Templates/<base> into the class folder
        // itself rather than into heroes/<name>. Because of the existence check, the missing
        // replace option never comes into play.
        Files.walk(Paths.get(classTemplateDir)).forEach(source -> {
            Path destination = Paths.get(classDir.toString(), source.toString().substring(classTemplateDir.length()));
            try {
                if (!destination.toFile().exists()) {
                Files.copy(source, destination);
                System.out.println("Copied file from " + source.toString() + " to " + destination.toString());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        // Depth 1 covers the heroes/<name> folder itself and its direct entries. The match and the
        // replace run on the whole path string, not just the file name. With base crusader and
        // name Paladin, .../heroes/Paladin/crusader.art.darkest becomes
        // .../heroes/Paladin/Paladin.art.darkest. A false result from renameTo is only logged, and
        // the entry keeps its old name.
        Files.walk(Paths.get(classNameHeroesDir.toString()), 1).forEach(source -> {
            if (source.toString().contains(baseClass)) {
                String replacedPath = source.toString().replaceAll(baseClass, className);
                File replacedFile = new File(replacedPath);
                boolean renamed = source.toFile().renameTo(replacedFile);
                if (renamed) {
                    System.out.println("File " + source.toString() + " successfully renamed to " + replacedFile.toString());
                } else {
                    System.out.println("File " + source.toString() + " rename unsuccessful");
                }
            }
        });
        // This rename pass walks the whole class folder tree. It runs after all copying, so
        // template names are already in place. Deeper paths come first and only the last name is
        // renamed, so a folder is renamed after everything inside it.
        Files.walk(Paths.get(classDir.toString())).sorted(Comparator.reverseOrder()).forEach(source -> {
            if (source.toString().contains(baseClass)) {
                // sorted() collects the whole tree before the first rename, so renaming does not
                // disturb the walk. resolveSibling keeps the parent path and swaps only the last
                // name. For example, a/crusader/crusader_x.png becomes a/crusader/Paladin_x.png
                // first, and a later step renames the folder a/crusader to a/Paladin.
                String replacedPath = source.resolveSibling(source.getFileName().toString().replaceAll(baseClass, className)).toString();
                File replacedFile = new File(replacedPath);
                boolean renamed = source.toFile().renameTo(replacedFile);
                if (renamed) {
                    System.out.println("File " + source.toString() + " successfully renamed to " + replacedFile.toString());
                } else {
                    System.out.println("File " + source.toString() + " rename unsuccessful");
                }
            }
        });
        // Only .darkest, .xml, .json and .atlas files have their text rewritten, anywhere under
        // the class folder, heroes included. It runs after the renames, so it walks the renamed
        // paths.
        Files.walk(Paths.get(classDir.toString())).forEach(source -> {
            // The suffix test runs on the full path string and is case-sensitive, so a file ending
            // in .XML or .Json is left unchanged.
            if (source.toString().endsWith(".darkest") || source.toString().endsWith(".xml") || source.toString().endsWith(".json") || source.toString().endsWith(".atlas")) {
                Charset editCharset = StandardCharsets.UTF_8;
                String editContent = null;
                try {
                    // Each file is read whole as UTF-8, and every regex match of the base class is
                    // replaced, even inside longer words. With base crusader and name Paladin,
                    // crusader_sword becomes Paladin_sword. A read or write error is printed and
                    // the walk moves on to the next file.
                    editContent = new String(Files.readAllBytes(source), editCharset);
                    editContent = editContent.replaceAll(baseClass, className);
                    Files.write(source, editContent.getBytes(editCharset));
                    System.out.println("Modified contents of file " + source.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the chosen base trinket file into output under a name chosen by base class, then
     * makes every quoted base class token also list the new class. This needs the output folder,
     * which renameSkins creates first, and no file of that name left from an earlier run.
     * Files.copy gets no replace option, so in that case its exception propagates to
     * actionPerformed and the later steps are skipped. Read and write errors after the copy are
     * caught here and only printed.
     */
    private void baseTrinketModify() throws IOException {
        String className = nameOfClass.getText();
        String baseClass = classDropDown.getSelectedItem().toString();
        System.out.println("Beginning Trinket File Modification");
        String outputBaseTrinketDir;
        // shieldbreaker, flagellant and musketeer each get an output file named after themselves;
        // any other base class is written to base.entries.trinkets.json.
        if (baseClass.equals("shieldbreaker")) {
             outputBaseTrinketDir = "output/shieldbreaker.entries.trinkets.json";
        } else if (baseClass.equals("flagellant")) {
             outputBaseTrinketDir = "output/flagellant.entries.trinkets.json";
        } else if (baseClass.equals("musketeer")) {
            outputBaseTrinketDir = "output/musketeer.entries.trinkets.json";
        } else {
             outputBaseTrinketDir = "output/base.entries.trinkets.json";
        }

        Files.copy(baseTrinketDirectory.toPath(), Path.of(outputBaseTrinketDir));
        System.out.println("Successfully copied " + baseTrinketDirectory.toString() + " to " + outputBaseTrinketDir);
        Path baseEditPath = Path.of(outputBaseTrinketDir);
        Charset baseEditCharset = StandardCharsets.UTF_8;
        String baseEditContent = null;
        try {
            baseEditContent = new String(Files.readAllBytes(baseEditPath), baseEditCharset);
            // Only the exact quoted token is matched, so "crusader" becomes "Paladin", then a
            // newline, three tabs and "crusader", while crusader_x or an unquoted crusader is left
            // alone. The new name comes first, and the original follows on the next line.
            baseEditContent = baseEditContent.replaceAll("\"" + baseClass + "\"", "\"" + className + "\"," + "\n\t\t\t" + "\"" + baseClass + "\"" );
            // For shieldbreaker, undo the replacement where the class name is used as a rarity value
            if (baseClass.equals("shieldbreaker")) {
                // The rarity pair as rewritten above, "rarity" : "Paladin", followed by a newline,
                // tabs and "shieldbreaker", is matched as one string and restored to "rarity" :
                // "shieldbreaker". It matches only where the file has exactly one space on each
                // side of the colon.
                baseEditContent = baseEditContent.replaceAll("\"rarity\" : \"" + className + "\"," + "\n\t\t\t" + "\"" + baseClass + "\"", "\"rarity\" : \"" + baseClass + "\"");
            }
            Files.write(baseEditPath, baseEditContent.getBytes(baseEditCharset));
            System.out.println("Created Trinket Class Compatibility in Base File");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same copy-then-insert as baseTrinketModify for the chosen CC trinket file, with the
     * same rule that the output name must not already exist, but without the rarity undo.
     */
    private void cCTrinketModify() throws IOException {
        String className = nameOfClass.getText();
        String baseClass = classDropDown.getSelectedItem().toString();
        System.out.println("Beginning CC Trinket File Modification");
        String outputBaseTrinketDir;
        // shieldbreaker gets its own output name; every other base class writes
        // crimson_court.entries.trinkets.json.
        if (baseClass.equals("shieldbreaker")) {
            outputBaseTrinketDir = "output/shieldbreakerCC.RENAMETHIS.json";
        } else {
            outputBaseTrinketDir = "output/crimson_court.entries.trinkets.json";
        }

        Files.copy(cCTrinketDirectory.toPath(), Path.of(outputBaseTrinketDir));
        System.out.println("Successfully copied " + cCTrinketDirectory.toString() + " to " + outputBaseTrinketDir);
        Path baseEditPath = Path.of(outputBaseTrinketDir);
        Charset baseEditCharset = StandardCharsets.UTF_8;
        String baseEditContent = null;
        try {
            baseEditContent = new String(Files.readAllBytes(baseEditPath), baseEditCharset);
            baseEditContent = baseEditContent.replaceAll("\"" + baseClass + "\"", "\"" + className + "\"," + "\n\t\t\t" + "\"" + baseClass + "\"" );
            Files.write(baseEditPath, baseEditContent.getBytes(baseEditCharset));
            System.out.println("Created CC Trinket Class Compatibility in Base File");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same copy-then-insert for the file chosen as com.entries.trinkets.json, with the
     * same existing-file precondition on the copy.
     */
    private void coMTrinketModify() throws IOException {
        String className = nameOfClass.getText();
        String baseClass = classDropDown.getSelectedItem().toString();
        System.out.println("Beginning CoM 1 Trinket File Modification");
        String outputBaseTrinketDir;
        // crusader, arbalest and hellion write to special_com.entries.trinkets.json; all other
        // base classes write to com.entries.trinkets.json.
        if ((baseClass.equals("crusader") || baseClass.equals("arbalest") || baseClass.equals("hellion"))) {
            outputBaseTrinketDir = "output/special_com.entries.trinkets.json";
        } else {
            outputBaseTrinketDir = "output/com.entries.trinkets.json";
        }

        Files.copy(coMTrinketDirectory.toPath(), Path.of(outputBaseTrinketDir));
        System.out.println("Successfully copied " + coMTrinketDirectory.toString() + " to " + outputBaseTrinketDir);
        Path baseEditPath = Path.of(outputBaseTrinketDir);
        Charset baseEditCharset = StandardCharsets.UTF_8;
        String baseEditContent = null;
        try {
            baseEditContent = new String(Files.readAllBytes(baseEditPath), baseEditCharset);
            baseEditContent = baseEditContent.replaceAll("\"" + baseClass + "\"", "\"" + className + "\"," + "\n\t\t\t" + "\"" + baseClass + "\"" );
            Files.write(baseEditPath, baseEditContent.getBytes(baseEditCharset));
            System.out.println("Created CoM Trinket Class Compatibility in Base File");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same copy-then-insert for the fifth chosen file. Its output name does not depend on
     * the base class.
     */
    private void coMTrinketModify2() throws IOException {
        String className = nameOfClass.getText();
        String baseClass = classDropDown.getSelectedItem().toString();
        System.out.println("Beginning additional Trinket File Modification");
        String outputBaseTrinketDir;
        // Because this name is fixed, an additional_trinkets.json left in output from an earlier
        // run makes the copy below throw for any base class.
        outputBaseTrinketDir = "output/additional_trinkets.json";

        Files.copy(coMTrinketDirectory2.toPath(), Path.of(outputBaseTrinketDir));
        System.out.println("Successfully copied " + coMTrinketDirectory2.toString() + " to " + outputBaseTrinketDir);
        Path baseEditPath = Path.of(outputBaseTrinketDir);
        Charset baseEditCharset = StandardCharsets.UTF_8;
        String baseEditContent = null;
        try {
            baseEditContent = new String(Files.readAllBytes(baseEditPath), baseEditCharset);
            baseEditContent = baseEditContent.replaceAll("\"" + baseClass + "\"", "\"" + className + "\"," + "\n\t\t\t" + "\"" + baseClass + "\"" );
            Files.write(baseEditPath, baseEditContent.getBytes(baseEditCharset));
            System.out.println("Created additional Trinket Class Compatibility in Base File");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles all six buttons by comparing the event source. Each Select File branch opens its own
     * chooser and, only on approval, stores the selection and sets the label, so cancelling keeps
     * any earlier choice. Each chooser is a field, so it reopens in the folder where it was last
     * left.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(button1)) {
            int returnVal = chooser1.showDialog(button1, null);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                skinRootDirectory = chooser1.getSelectedFile();
                fileDesig1.setText("File Selected!");
            }
        }
        if (e.getSource().equals(button2)) {
            int returnVal = chooser2.showDialog(button2, null);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                baseTrinketDirectory = chooser2.getSelectedFile();
                fileDesig2.setText("File Selected!");
            }
        }
        if (e.getSource().equals(button3)) {
            int returnVal = chooser3.showDialog(button3, null);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                cCTrinketDirectory = chooser3.getSelectedFile();
                fileDesig3.setText("File Selected!");
            }
        }
        if (e.getSource().equals(button4)) {
            int returnVal = chooser4.showDialog(button4, null);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                coMTrinketDirectory = chooser4.getSelectedFile();
                fileDesig4.setText("File Selected!");
            }
        }
        if (e.getSource().equals(button5)) {
            int returnVal = chooser5.showDialog(button5, null);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                coMTrinketDirectory2 = chooser5.getSelectedFile();
                fileDesig5.setText("File Selected!");
            }
        }
        if (e.getSource().equals(goButton)) {
            try {
                // Only the name and the skin folder are required. An empty name or a missing skin
                // folder shows the red message and runs nothing, while a name made only of spaces
                // passes this length check.
                if (nameOfClass.getText().length() < 1 || skinRootDirectory == null) {
                    System.out.println("Invalid Selections have been made! Please ensure at least a Class Name and skin directory have been selected!");
                    bottomError.setText("Please create a name more than 1 character and select a skin file");
                } else {
                    // Clears any earlier message before work starts. renameSkins must run before
                    // any trinket step, because it creates the output folder they copy into.
                    bottomError.setText(" ");
                    renameSkins();
                    // Each trinket step runs only if its file was chosen. An IOException from any
                    // step skips all the steps after it and is shown below Go.
                    if (baseTrinketDirectory != null) baseTrinketModify();
                    if (cCTrinketDirectory != null) cCTrinketModify();
                    if (coMTrinketDirectory != null) coMTrinketModify();
                    if (coMTrinketDirectory2 != null) coMTrinketModify2();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                // Shows the exception message under Go; for file-system errors such as an existing
                // output file, this message is usually the offending path. On success the label
                // stays blank, and progress goes only to standard output.
                bottomError.setText("Class generation failed at " + e1.getMessage());
            }
        }
    }
}
