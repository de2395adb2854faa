/*
 * Tests run the GUIDD2 window the way a user would and check the files it writes under output/.
 * Before each test, openWindow clears output/, builds a fresh window and finds its controls by
 * walking the component tree: the "Select File" buttons in tree order, the first text field, the
 * first combo box, and the label with red text. Each test picks files through the real file
 * chooser, then go types a class name, selects a base class and clicks Go!. All component access
 * runs on the Swing event thread.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the real window as a user does, from the repository root where baseClassList, the
 * templates and output/ live.
 */
class GUIDD2Test {

    /**
     * A relative path, so it resolves against the working directory, which must be the repository
     * root.
     */
    private static final Path OUTPUT = Path.of("output");
    /**
     * The %s fills the file field with a tag, so the four trinket files can be told apart.
     * shieldbreaker appears twice, as the rarity and as a class requirement, so a replace on it
     * changes both places.
     */
    private static final String TRINKET = "{ \"file\" : \"%s\", \"rarity\" : \"shieldbreaker\",\n"
            + "\t\"hero_class_requirements\" : [ \"shieldbreaker\", \"crusader\", \"musketeer\" ] }\n";

    @TempDir
    Path tmp;
    private Frame frame;
    private List<JButton> selectButtons;
    private JTextField name;
    private JComboBox<?> dropDown;
    private JButton go;
    private JLabel error;

    @BeforeEach
    void openWindow() throws Exception {
        // GUIDD2 exits the JVM when it can't read baseClassList.
        assertTrue(Files.isRegularFile(Path.of("baseClassList")));
        // Clearing output/ before the window opens means any later check on OUTPUT only sees what
        // this test wrote.
        deleteOutput();
        // invokeAndWait returns only after the constructor has run on the event thread, so the
        // window already exists for the lookups below.
        SwingUtilities.invokeAndWait(GUIDD2::new);
        // Takes the first showing frame. This depends on closeWindow having disposed the previous
        // test's frame.
        frame = Stream.of(Frame.getFrames()).filter(Frame::isShowing).findFirst().orElseThrow();
        List<JButton> buttons = all(frame, JButton.class);
        // Tree order decides the index that pick uses: index 0 picks the skins folder and indexes
        // 1 to 4 pick the four trinket files.
        selectButtons = buttons.stream().filter(b -> b.getText().equals("Select File")).collect(Collectors.toList());
        go = buttons.stream().filter(b -> b.getText().equals("Go!")).findFirst().orElseThrow();
        name = all(frame, JTextField.class).get(0);
        dropDown = all(frame, JComboBox.class).get(0);
        // The error label is found only by its red foreground, so a second red label earlier in
        // the tree would be taken instead.
        error = all(frame, JLabel.class).stream().filter(l -> Color.RED.equals(l.getForeground())).findFirst().orElseThrow();
    }

    @AfterEach
    void closeWindow() throws Exception {
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void startListsTheBaseClassesOfBaseClassList() throws Exception {
        List<String> items = new ArrayList<>();
        // The combo box items must match the lines of baseClassList exactly and in the same order.
        for (int i = 0; i < dropDown.getItemCount(); i++) items.add(dropDown.getItemAt(i).toString());
        assertEquals(Files.readAllLines(Path.of("baseClassList")), items);
    }

    @Test
    void goWithoutNameOrSkinFolderShowsTheErrorAndWritesNothing() throws Exception {
        pick(0, Files.createDirectory(tmp.resolve("skins")));
        go("", "crusader");
        assertFalse(error.getText().isBlank());
        assertFalse(Files.exists(OUTPUT));

        // Reopening gives a window where no skin folder has been picked, so the second Go! has a
        // name but no folder.
        closeWindow();
        openWindow();
        go("paladin", "crusader");
        assertFalse(error.getText().isBlank());
        assertFalse(Files.exists(OUTPUT));
    }

    @Test
    void goCopiesSkinsAndTemplatesRenamedAndRewritten() throws Exception {
        Path skins = tmp.resolve("skins");
        write(skins.resolve("anim/crusader.sprite.idle.atlas"), "crusader idle");
        write(skins.resolve("crusader_A/crusader_A.png"), "crusader art");
        write(skins.resolve("crusader_A/crusader_anim/crusader.sprite.walk.atlas"), "crusader walk");
        pick(0, skins);
        go("paladin", "crusader");

        // With name paladin, the output folder is
        // paladin_Class_Standalone_Version_CreatedbyExampleModder.
        Path classDir = OUTPUT.resolve("paladin_Class_Standalone_Version_CreatedbyExampleModder");
        Path heroes = classDir.resolve("heroes/paladin");
        // The base name is replaced in the file name and in the text, so "crusader idle" becomes
        // "paladin idle".
        assertEquals("paladin idle", Files.readString(heroes.resolve("anim/paladin.sprite.idle.atlas")));
        // Only .darkest, .xml, .json and .atlas text is rewritten.
        assertEquals("crusader art", Files.readString(heroes.resolve("paladin_A/paladin_A.png")));
        // A folder of the base name below depth 1 is renamed along with what it holds.
        assertEquals("paladin walk", Files.readString(heroes.resolve("paladin_A/paladin_anim/paladin.sprite.walk.atlas")));
        // The info and string table files come from templates, because the skins folder holds
        // neither at this point.
        String info = Files.readString(heroes.resolve("paladin.info.darkest"));
        assertTrue(info.contains("\"paladin\"") && !info.contains("crusader"), info);
        String table = Files.readString(classDir.resolve("localization/paladin.string_table.xml"));
        assertTrue(table.contains("class_name_paladin") && !table.contains("crusader"), table);

        // A skin file of a template's name wins over the template.
        write(skins.resolve("crusader.info.darkest"), "own crusader");
        // The same window keeps its skin folder, and the paladin output is left in place next to
        // the templar one.
        go("templar", "crusader");
        assertEquals("own templar", Files.readString(
                OUTPUT.resolve("templar_Class_Standalone_Version_CreatedbyExampleModder/heroes/templar/templar.info.darkest")));
    }

    @Test
    void goAddsTheNewClassToTheFourTrinketFiles() throws Exception {
        pick(0, Files.createDirectory(tmp.resolve("skins")));
        String[] tags = {"base", "cc", "com", "special_com"};
        // pick gets the path that write returns. Tag i goes to button i + 1, because button 0 is
        // the skins folder.
        for (int i = 0; i < tags.length; i++) pick(i + 1, write(tmp.resolve(tags[i] + ".json"), String.format(TRINKET, tags[i])));

        go("warden", "shieldbreaker");
        // The inserted text is the new name in quotes, a newline, three tabs, then the quoted base
        // name.
        String added = "\"warden\",\n\t\t\t\"shieldbreaker\"";
        // Only the base file undoes the insertion where shieldbreaker is a rarity.
        assertEquals(String.format(TRINKET, "base").replace("[ \"shieldbreaker\"", "[ " + added),
                Files.readString(OUTPUT.resolve("shieldbreaker.entries.trinkets.json")));
        // For shieldbreaker, the base output file is named after the class, and the CC file is
        // named shieldbreakerCC.RENAMETHIS.json.
        assertTrinkets("warden", "shieldbreaker", "shieldbreaker.entries.trinkets.json",
                "shieldbreakerCC.RENAMETHIS.json", "com.entries.trinkets.json");

        deleteOutput();
        go("paladin", "crusader");
        assertTrinkets("paladin", "crusader", "base.entries.trinkets.json",
                "crimson_court.entries.trinkets.json", "special_com.entries.trinkets.json");
        // The crusader base file holds "crusader" only once, in the requirements list, so exactly
        // one insertion is expected.
        assertEquals(String.format(TRINKET, "base").replace("\"crusader\"", "\"paladin\",\n\t\t\t\"crusader\""),
                Files.readString(OUTPUT.resolve("base.entries.trinkets.json")));

        deleteOutput();
        go("rifleman", "musketeer");
        assertTrinkets("rifleman", "musketeer", "musketeer.entries.trinkets.json",
                "crimson_court.entries.trinkets.json", "com.entries.trinkets.json");
    }

    /** Checks the output names, and that the CC, com and special_com files gain the class everywhere. */
    private void assertTrinkets(String className, String base, String baseFile, String cCFile, String coMFile)
            throws Exception {
        // The set comparison requires exactly these five entries in output/ and nothing else.
        try (Stream<Path> written = Files.list(OUTPUT)) {
            assertEquals(Set.of(baseFile, cCFile, coMFile, "additional_trinkets.json",
                    className + "_Class_Standalone_Version_CreatedbyExampleModder"),
                    written.map(p -> p.getFileName().toString()).collect(Collectors.toSet()));
        }
        // Each pair is a source tag and its output file. The special_com file always comes out as
        // additional_trinkets.json.
        String[][] expected = {{"cc", cCFile}, {"com", coMFile}, {"special_com", "additional_trinkets.json"}};
        for (String[] e : expected) {
            // Every quoted occurrence of the base name gains the new name in front. For
            // shieldbreaker this covers both the rarity and the requirement.
            assertEquals(String.format(TRINKET, e[0]).replace("\"" + base + "\"", "\"" + className + "\",\n\t\t\t\"" + base + "\""),
                    Files.readString(OUTPUT.resolve(e[1])), e[1]);
        }
    }

    /** Clicks the index-th "Select File" button and approves the file in the chooser it opens. */
    private void pick(int index, Path file) throws Exception {
        // invokeLater is used so the test thread is not blocked while the chooser dialog is open.
        SwingUtilities.invokeLater(selectButtons.get(index)::doClick);
        AtomicReference<JFileChooser> chooser = new AtomicReference<>();
        // The loop polls every 20 ms, up to 500 tries (about 10 s). If no chooser appears,
        // chooser.get() stays null and the test fails with an exception at the next step.
        for (int tries = 0; chooser.get() == null && tries < 500; tries++) {
            Thread.sleep(20);
            // Looks on the event thread for a showing JDialog that contains a JFileChooser.
            SwingUtilities.invokeAndWait(() -> Stream.of(Window.getWindows())
                    .filter(w -> w instanceof JDialog && w.isShowing())
                    .flatMap(w -> all((Container) w, JFileChooser.class).stream())
                    .findFirst().ifPresent(chooser::set));
        }
        SwingUtilities.invokeAndWait(() -> {
            chooser.get().setSelectedFile(file.toFile());
            // approveSelection closes the chooser and reports approval to the code that opened it.
            chooser.get().approveSelection();
        });
    }

    private void go(String className, String base) throws Exception {
        // All three steps run in one event-thread task, so the click sees the new text and
        // selection.
        SwingUtilities.invokeAndWait(() -> {
            name.setText(className);
            dropDown.setSelectedItem(base);
            go.doClick();
        });
    }

    private static Path write(Path file, String text) throws Exception {
        // Creates any missing parent folders so nested skin paths can be written.
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text);
    }

    private static void deleteOutput() throws Exception {
        if (!Files.exists(OUTPUT)) return;
        try (Stream<Path> paths = Files.walk(OUTPUT)) {
            // Reverse path order deletes children before their folders, because Files.delete fails
            // on a non-empty directory.
            for (Path p : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /**
     * A depth-first, pre-order search, so the result follows the order components were added.
     */
    private static <T> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(all((Container) c, type));
        }
        return found;
    }
}
