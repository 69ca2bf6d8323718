/*
 * Holds a tutorial's state: title and description, its sections with one current section, tags,
 * overlays, step lists, and individual previous, next and skip steps. It also records the reason
 * the candidate changed. The constructor copies every value from a Builder by reference, so list
 * fields are the same objects the builder holds. The builder starts from the sections passed to
 * its constructor and makes the first one current; other values come from chaining setters or from
 * the builder's public fields.
 */
package tutorial;

import java.util.ArrayList;
import java.util.List;

public class Tutorial {

    public String title;
    public String description;
    public List<Overlay> overlays = null;
    public TutorialSection section;
    public ArrayList<TutorialSection> sections;
    public ArrayList<Tag> tags;
    /**
     * These initializers are always overwritten, because the constructor takes every list and the
     * index from the builder.
     */
    public ArrayList<TutorialStep> steps = new ArrayList<TutorialStep>();
    public int currentIndex = 0;
    public ArrayList<TutorialStep> previousSteps = new ArrayList<>();
    public TutorialStep previousStep;
    public ArrayList<TutorialStep> nextSteps = new ArrayList<>();
    public TutorialStep nextStep;
    public TutorialStep skipStep;
    public ChangeReason candidateChange;
    public int sectionIndex;

    public Tutorial(Builder builder) {
        title = Builder.getTitle(builder);
        previousStep = Builder.getPreviousStep(builder);
        nextStep = Builder.getNextStep(builder);
        skipStep = Builder.getSkipStep(builder);
        description = Builder.getDescription(builder);
        candidateChange = Builder.getCandidateChange(builder);
        sections = Builder.getSections(builder);
        section = Builder.getSection(builder);
        sectionIndex = Builder.getSectionIndex(builder);
        tags = Builder.getTags(builder);
        steps = Builder.getSteps(builder);
        previousSteps = Builder.getPreviousSteps(builder);
        nextSteps = Builder.getNextSteps(builder);
        overlays = Builder.getOverlays(builder);
        currentIndex = Builder.getIndex(builder);
    }

    /**
     * Returns the first section whose name equals the argument; sections with a null name are
     * skipped, and a null argument finds nothing. The builder always creates the list, so it is
     * non-null unless the builder's public field was set to null.
     */
    public TutorialSection findSection(String name) {
        for (final TutorialSection item : sections) {
            if (item.getName() != null && item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    public ArrayList<TutorialStep> getPreviousSteps() {
        return previousSteps;
    }

    public ArrayList<TutorialStep> getNextSteps() {
        return nextSteps;
    }

    public ArrayList<TutorialStep> getSteps() {
        return steps;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public TutorialStep getNextStep() {
        return nextStep;
    }

    public TutorialStep getSkipStep() {
        return skipStep;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public TutorialStep getPreviousStep() {
        return previousStep;
    }

    public String getTitle() {
        return title;
    }

    public TutorialSection getSection() {
        return section;
    }

    public ChangeReason getCandidateChange() {
        return candidateChange;
    }

    public ArrayList<TutorialSection> getSections() {
        return sections;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Records whether the candidate changed through scrolling or through touch; the value is
     * stored as given.
     */
    public enum ChangeReason {
        CHANGE_CANDIDATE_BY_SCROLL,
        CHANGE_CANDIDATE_BY_TOUCH
    }

    public static class Builder {
        public String description;
        public String title;
        public TutorialSection section;
        public ArrayList<TutorialSection> sections = new ArrayList<>();
        public ArrayList<Tag> tags;
        public List<Overlay> overlays = new ArrayList<>();
        public ArrayList<TutorialStep> steps = new ArrayList<TutorialStep>();
        /**
         * steps, previousSteps, nextSteps, overlays and index have no setters, so a built Tutorial
         * gets empty lists and index 0 unless these public fields are assigned directly.
         */
        public int index = 0;
        public ArrayList<TutorialStep> previousSteps = new ArrayList<>();
        public TutorialStep previousStep;
        public ArrayList<TutorialStep> nextSteps = new ArrayList<>();
        public TutorialStep nextStep;
        public TutorialStep skipStep;
        public ChangeReason candidateChange;
        public int sectionIndex;

        /**
         * With sections (A, B), section becomes A and sectionIndex becomes 0. With no sections,
         * section stays null and sectionIndex keeps its default of 0.
         */
        public Builder(TutorialSection... sections) {
            for (final TutorialSection section : sections) {
                this.sections.add(section);
            }
            if (this.sections.size() > 0) {
                this.section = this.sections.get(0);
                sectionIndex = 0;
            }
        }

        /**
         * Copies the argument into a fresh list, so later changes to the caller's list do not
         * affect the tutorial; a null argument throws NullPointerException. If this is never
         * called, tags stays null.
         */
        public Builder setTags(ArrayList<Tag> tags) {
            this.tags = new ArrayList<>();
            this.tags.addAll(tags);
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNextStep(TutorialStep step) {
            nextStep = step;
            return this;
        }

        /**
         * Because lists are shared, later changes to the builder's lists show up in the built
         * Tutorial. Reassigning a builder field after build has no effect on it.
         */
        public Tutorial build() {
            return new Tutorial(this);
        }

        public Builder setSkipStep(TutorialStep step) {
            this.skipStep = step;
            return this;
        }

        public Builder setPreviousStep(TutorialStep step) {
            this.previousStep = step;
            return this;
        }

        public Builder setCandidateChange(ChangeReason reason) {
            this.candidateChange = reason;
            return this;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static TutorialStep getPreviousStep(Builder builder) {
            return builder.previousStep;
        }

        /**
         * Returns a raw ArrayList, so the Tutorial's typed fields accept it without checking
         * element types.
         */
        public static ArrayList getSteps(Builder builder) {
            return builder.steps;
        }

        public static ArrayList getPreviousSteps(Builder builder) {
            return builder.previousSteps;
        }

        public static ArrayList getNextSteps(Builder builder) {
            return builder.nextSteps;
        }

        public static List getOverlays(Builder builder) {
            return builder.overlays;
        }

        public static int getIndex(Builder builder) {
            return builder.index;
        }

        public static TutorialStep getNextStep(Builder builder) {
            return builder.nextStep;
        }

        public static TutorialStep getSkipStep(Builder builder) {
            return builder.skipStep;
        }

        public static String getDescription(Builder builder) {
            return builder.description;
        }

        public static ChangeReason getCandidateChange(Builder builder) {
            return builder.candidateChange;
        }

        public static ArrayList getSections(Builder builder) {
            return builder.sections;
        }

        public static TutorialSection getSection(Builder builder) {
            return builder.section;
        }

        public static int getSectionIndex(Builder builder) {
            return builder.sectionIndex;
        }

        public static ArrayList getTags(Builder builder) {
            return builder.tags;
        }
    }
}
