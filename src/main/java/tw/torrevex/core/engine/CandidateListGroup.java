/*
 * Presents several CandidateList groups, candidates added directly, and an optional base list as
 * one List<Candidate> whose positions are worked out lazily in get. The counters list runs
 * parallel to groups and records how far into each group get has reached, so get and size both
 * change as reading goes on. When punctuation is enabled, get can also return the two fixed marks
 * at set positions. Groups must be added through addAll before get is called. clear drops groups,
 * counters and the base list, and most other List methods just throw IllegalArgumentException.
 */
package tw.torrevex.core.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import unnamed.CharIndexer;

/**
 * A list to hold candidates from several candidate lists.
 */
public class CandidateListGroup implements List<Candidate> {
	/**
	 * The two punctuation candidates that get injects when punctuationEnabled is set.
	 */
	public static final Candidate questionMark = Candidate.create("\uFF1F");
	public static final Candidate exclamationMark = Candidate.create("\uFF01");

	/**
	 * Holds one entry for each group reached so far, and each value grows as get returns later
	 * items of that group.
	 */
	public final ArrayList<MutableInteger> counters = new ArrayList<>();
	public final ArrayList<CandidateList> groups = new ArrayList<>();
	/** Candidates added out-of-index. */
	public ArrayList<Candidate> addedCandidates;
	/**
	 * -1 means no counter exists yet, so the first get creates one for group 0.
	 */
	public int lastCounterIndex = -1;

	/** -1 if unknown. */
	public int lastPunctuationGroup = -1;
	/** -1 if not set. */
	public int baseCursor = -1;
	/**
	 * Once get runs past every group, baseCursor keeps the index where that happened, and any
	 * index at or after it maps straight into baseList.
	 */
	public CandidateList baseList;
	public boolean punctuationEnabled;
	public boolean punctuationShown;
	public boolean extraFlag;

	@Override
	public boolean add(Candidate object) {
		if (addedCandidates == null) {
			addedCandidates = new ArrayList<>();
		}

		addedCandidates.add(object);
		return true;
	}

	@Override
	public boolean addAll(Collection<? extends Candidate> collection) {
		if (collection == null) {
			return false;
		}
		if (collection instanceof CandidateList) {
			groups.add((CandidateList) collection);
		}
		return true;
	}

	@Override
	public Candidate get(int index) {
		if (addedCandidates != null && !addedCandidates.isEmpty()) {
			if (index < addedCandidates.size()) {
				return addedCandidates.get(index);
			}
			index -= addedCandidates.size();
		}

		if (lastCounterIndex == -1) {
			counters.add(new MutableInteger(0));
			lastCounterIndex = 0;
		}
		if (baseCursor != -1 && index >= baseCursor) {
			return baseList.get(index - baseCursor + baseCursor / 3);
		}

		if (baseList != null && (index - 2) % 3 == 0) {
			Candidate candidate = baseList.get((index - 2) / 3);
			if (candidate != null) {
				return candidate;
			}
		}

		int baseListIndex = baseList != null ? Math.min(baseList.size(), index/3) : 0;
		int baseCandidateIndex = index - baseListIndex;
		while (true) {
			// Step 1: Find target group id "groupIndex" and offset "offset".
			int groupIndex = 0;
			int offset = 0;
			int counter = 0;

			for (groupIndex = 0; groupIndex <= lastCounterIndex; groupIndex++) {
				counter += counters.get(groupIndex).value;
				if (baseCandidateIndex < counter) {
					break;
				}
				offset += counters.get(groupIndex).value;
			}
			if (groupIndex > lastCounterIndex) {
				groupIndex--;
				offset -= counters.get(groupIndex).value;
			}

			if (punctuationEnabled) {
				// Check if punctuation is already displayed.
				if (punctuationShown) {
					if (counter <= 0) {
						return null;
					}
					if (baseCandidateIndex == counter) {
						return questionMark;
					}
					if (baseCandidateIndex == counter + 1) {
						return exclamationMark;
					}
					if (baseCandidateIndex > counter + 1) {
						return null;
					}
				} else {
					// Let punctuation extend or not.
					if (baseCandidateIndex == 4) {
						// Only the first injection adds the two slots to that group's counter.
						if (lastPunctuationGroup == -1) {
							counters.get(groupIndex).value += 2;
						}
						lastPunctuationGroup = groupIndex;
						return questionMark;
					} else if (baseCandidateIndex == 5) {
						lastPunctuationGroup = groupIndex;
						return exclamationMark;
					} else if (groupIndex == lastPunctuationGroup && baseCandidateIndex > 5) {
						baseCandidateIndex -= 2;
					}
				}
			}

			offset = baseCandidateIndex - offset;
			if (punctuationEnabled) {
				// Account for the two punctuation slots in the punctuation group.
				if (groupIndex == lastPunctuationGroup && baseCandidateIndex >= 4) {
					baseCandidateIndex += 2;
				}
			}


			// Step 2: Get the candidate from target group.
			Candidate candidate = groupIndex < groups.size() ? groups.get(groupIndex).get(offset) : null;
			if (candidate != null) {
				// Return the candidate
				MutableInteger groupCounter = counters.get(groupIndex);
				int next = offset + 1;
				if (groupIndex == lastPunctuationGroup && baseCandidateIndex > 5) {
					next = offset + 3;
				}
				if (groupCounter.value < next) {
					groupCounter.value = next;
				}

				return candidate;
			}
			// After the last group, fewer than four items put the marks right after them, and then
			// the lookup falls back to baseList.
			if (groupIndex >= groups.size() - 1) {
				if (punctuationEnabled && baseCandidateIndex < 4) {
					if (counter > 0) {
						punctuationShown = true;
						if (baseCandidateIndex == counter) {
							return questionMark;
						}
						if (baseCandidateIndex == counter + 1) {
							return exclamationMark;
						}
					}
				}
				if (baseList != null) {
					baseCursor = index;
					return baseList.get(index / 3);
				}
				return null;
			}

			// Each miss adds a counter for the next group at its full size, and then the loop
			// searches again.
			int size = groups.get(++lastCounterIndex).size();
			if (size > 0) {
				counters.add(new MutableInteger(size));
			} else {
				counters.add(new MutableInteger(0));
			}
		}
	}

	/**
	 * Returns the stored instance equal to target, searching groups in order and then baseList, or
	 * null if none matches.
	 */
	public Candidate findCandidate(Candidate target) {
		Candidate result;
		for (CandidateList list : groups) {
			result = null;
			for (Candidate candidate : list.candidates) {
				if (candidate.equals(target)) {
					result = candidate;
					break;
				}
			}
			if (result != null) {
				return result;
			}
		}
		if (baseList != null) {
			int index = baseList.indexOf(target);
			if (index != -1) {
				return baseList.get(index);
			}
		}
		return null;
	}

	/**
	 * addedCandidates and the punctuation state are kept.
	 */
	@Override
	public void clear() {
		groups.clear();
		counters.clear();
		lastCounterIndex = -1;
		baseCursor = -1;
		baseList = null;
	}

	@Override
	public boolean contains(Object object) {
		// Checks only baseList and the groups, so added candidates and the punctuation marks are
		// never found.
		if (baseList != null && baseList.candidates.contains(object)) {
			return true;
		}

		for (CandidateList block : groups) {
			if (block.candidates.contains(object)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		throw new IllegalArgumentException("Not implemented.");
	}

	@Override
	public int indexOf(Object object) {
		throw new IllegalArgumentException("Not implemented.");
	}

	@Override
	public boolean isEmpty() {
		return size() == 0;
	}

	@Override
	public Iterator<Candidate> iterator() {
		throw new IllegalArgumentException("Not implemented.");
	}

	@Override
	public int lastIndexOf(Object object) {
		throw new IllegalArgumentException("Not implemented.");
	}

	@Override
	public ListIterator<Candidate> listIterator() {
		throw new IllegalArgumentException("Not implemented.");
	}

	@Override
	public Candidate remove(int index) {
		throw new IllegalArgumentException("Not implemented.");
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		throw new IllegalArgumentException("Not implemented.");
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		throw new IllegalArgumentException("Not implemented.");
	}

	@Override
	public Candidate set(int index, Candidate candidate) {
		throw new IllegalArgumentException("Not implemented.");
	}

	@Override
	public int size() {
		int size = 0;

		for (MutableInteger i : counters) {
			size += i.value;
		}
		if (size == 0 && groups.size() > 0) {
			size = ((CandidateList) CharIndexer.getFromEnd(1, groups)).size();
		}

		if (addedCandidates != null) {
			size += addedCandidates.size();
		}
		if (baseList != null) {
			size += baseList.size();
		}
		if (punctuationShown) {
			size += 2;
		}
		return size;
	}

	@Override
	public List<Candidate> subList(int start, int end) {
		throw new IllegalArgumentException("Not implemented.");
	}

	@Override
	public Object[] toArray() {
		throw new IllegalArgumentException("Not implemented.");
	}

	@Override
	public ListIterator<Candidate> listIterator(int index) {
		throw new IllegalArgumentException("Not implemented.");
	}

	@Override
	public boolean remove(Object object) {
		throw new IllegalArgumentException("Not implemented.");
	}

	@Override
	public <T> T[] toArray(T[] array) {
		throw new IllegalArgumentException("Not implemented.");
	}

	@Override
	public boolean addAll(int index, Collection<? extends Candidate> collection) {
		throw new IllegalArgumentException("Not implemented.");
	}

	@Override
	public void add(int index, Candidate candidate) {
		throw new IllegalArgumentException("Not implemented.");
	}

	/**
	 * A mutable box, so get can raise a group's count in place inside counters.
	 */
	public static class MutableInteger {
		public int value;
		private MutableInteger(int value) {
			this.value = value;
		}
	}

}
