// The Compose UI semantics helpers that the minifier merged into PeerConnector (library code that
// nothing in the app calls). A fragment, out of the build.
object PeerConnector {
    /** Bounds used for a leaf node whose parent is missing or not merging. */
    @JvmField
    val EMPTY_RECT = FloatRect(0.0f, 0.0f, 10.0f, 10.0f)

    @JvmStatic
    fun collectUncoveredSemanticsNodes(
        owner: SemanticsOwner,
        filter: NodeFilter,
    ): IntObjectMap<SemanticsNodeEntry> {
        // The trace section is closed in the finally block, so it ends whether the walk returns
        // normally or throws.
        Trace.beginSection("getAllUncoveredSemanticsNodesToIntObjectMap")
        try {
            val map: IntObjectMap<SemanticsNodeEntry>
            val root = owner.rootNode
            val rootConfig = root.config
            // A root that is not merging or not visible yields the shared EMPTY map, and no node
            // below it is visited.
            if (!rootConfig.isMerging() || !rootConfig.isVisible()) {
                map = EmptySemanticsNodes.EMPTY
            } else {
                val rootBound = root.bounds()
                map = IntObjectMap<SemanticsNodeEntry>(48)
                // The clip starts as the root's bounds; every node is intersected against it, and
                // occluding nodes subtract their rectangles from it as the walk proceeds.
                val currentClip = RegionHolder(24, 0.toByte())
                currentClip.setRect(RectConverter.toIntRect(rootBound))
                // The fresh holder is reused as scratch space for each node's rectangle, while
                // currentClip is shared and shrinks across the whole walk, and the root is passed
                // as both rootNode and node.
                addNodesWithClipping(filter, map, RegionHolder(24, 0.toByte()), currentClip, root, root)
            }
            return map
        } finally {
            Trace.endSection()
        }
    }

    @JvmStatic
    fun addNodesInZOrder(
        filter: NodeFilter,
        map: IntObjectMap<SemanticsNodeEntry>,
        nodeRectCache: RegionHolder,
        currentClip: RegionHolder,
        rootNode: SemanticsNode,
        node: SemanticsNode,
    ) {
        val nodeRegion = nodeRectCache.region
        val clipRegion = currentClip.region
        val nodeConfig = node.config
        // Only a merging, visible node tested against a non-empty clip is measured; any other node
        // can only reach the leaf path below.
        if (nodeConfig.isMerging() && nodeConfig.isVisible() && !clipRegion.isEmpty) {
            var boundsInRoot = node.boundsInRoot()
            // An empty boundsInRoot is replaced by the route owner's bounds, or by the render
            // owner's box within its root when there is no route.
            if (boundsInRoot.isEmpty()) {
                val route = node.route()
                boundsInRoot = if (route == null) {
                    val renderOwner = nodeConfig.rootRef.owner as RenderOwner
                    SemanticsBounds.findRoot(renderOwner).localBoundingBoxOf(renderOwner, false)
                } else {
                    val routeOwner = (route as SemanticsRoute).owner
                    LayoutBounds.boundsOf(
                        routeOwner,
                        node.tree.map.get(SemanticsKeys.BOUNDS_KEY) != null,
                        false,
                    )
                }
            }
            val nodeBounds = RectConverter.toIntRect(boundsInRoot)
            nodeRectCache.setRect(nodeBounds)
            // The node region becomes node ∩ clip, and op returns true only when that is
            // non-empty. An empty result adds nothing here, unlike addNodesWithClipping, which
            // still records leaves.
            if (nodeRegion.op(clipRegion, Region.Op.INTERSECT)) {
                val nodeId = node.id
                // The root is always stored under key -1 rather than its own id.
                val mapId = if (nodeId == rootNode.id) -1 else nodeId
                val regionBounds = nodeRegion.bounds
                val entryBounds = IntRect(
                    regionBounds.left,
                    regionBounds.top,
                    regionBounds.right,
                    regionBounds.bottom,
                )
                map.put(mapId, SemanticsNodeEntry(node, entryBounds))
                val children = SemanticsNode.children(4, node)
                // Children run from last to first, so a later sibling subtracts its area from the
                // shared clip before an earlier sibling is intersected with it.
                for (i in children.size - 1 downTo 0) {
                    // A child for which the filter returns true is skipped along with its whole
                    // subtree.
                    if (!(filter.invoke(children[i]) as Boolean)) {
                        addNodesInZOrder(filter, map, nodeRectCache, currentClip, rootNode, children[i])
                    }
                }
                // The subtraction uses the node's full rectangle, not its clipped part, and runs
                // only after its children have been measured.
                if (hasOccludingChild(node)) {
                    clipRegion.op(
                        nodeBounds.left,
                        nodeBounds.top,
                        nodeBounds.right,
                        nodeBounds.bottom,
                        Region.Op.DIFFERENCE,
                    )
                }
            }
            // Returning here keeps a measured node off the leaf path even when its intersection
            // was empty.
            return
        }
        if (node.isLeaf()) {
            addLeafNode(map, rootNode, node)
        }
    }

    @JvmStatic
    fun addLeafNode(
        map: IntObjectMap<SemanticsNodeEntry>,
        rootNode: SemanticsNode,
        node: SemanticsNode,
    ) {
        val parent = node.parent()
        // A missing parent or a non-merging one falls back to EMPTY_RECT, so the entry gets the
        // 0,0,10,10 rectangle.
        val parentBounds = if (parent?.config?.isMerging() == true) {
            parent.bounds()
        } else {
            EMPTY_RECT
        }
        val nodeId = node.id
        val mapId = if (nodeId == rootNode.id) -1 else nodeId
        map.put(mapId, SemanticsNodeEntry(node, RectConverter.toIntRect(parentBounds)))
    }

    @JvmStatic
    fun addNodesWithClipping(
        filter: NodeFilter,
        map: IntObjectMap<SemanticsNodeEntry>,
        nodeRectCache: RegionHolder,
        currentClip: RegionHolder,
        rootNode: SemanticsNode,
        node: SemanticsNode,
    ) {
        val rootNodeId = rootNode.id
        val nodeRegion = nodeRectCache.region
        val clipRegion = currentClip.region
        val nodeConfig = node.config
        val tree = node.tree
        var nodeId = node.id
        val hidden = !(nodeConfig.isMerging() && nodeConfig.isVisible())
        // The root passes even with an empty clip, and a hidden node passes only if it is a leaf;
        // a hidden non-leaf is dropped with its whole subtree.
        if ((!clipRegion.isEmpty || nodeId == rootNodeId) && (!hidden || node.isLeaf())) {
            val nodeBounds = RectConverter.toIntRect(node.boundsInRoot())
            nodeRectCache.setRect(nodeBounds)
            // The key is switched to -1 before the intersection, and the check at the else branch
            // relies on that.
            if (nodeId == rootNodeId) {
                nodeId = -1
            }
            if (nodeRegion.op(clipRegion, Region.Op.INTERSECT)) {
                val regionBounds = nodeRegion.bounds
                val entryBounds = IntRect(
                    regionBounds.left,
                    regionBounds.top,
                    regionBounds.right,
                    regionBounds.bottom,
                )
                map.put(nodeId, SemanticsNodeEntry(node, entryBounds))
                val children = SemanticsNode.children(4, node)

                // A node clipped by its nearest dialog or modal ancestor gets its children
                // collected in z-order against its own bounds instead.
                var clippedByAncestor = false
                // The search for a DIALOG or MODAL ancestor happens only when merging is enabled;
                // otherwise clippedByAncestor stays false.
                if (tree.isMergingEnabled) {
                    var ancestor = node.parent()
                    // The loop stops at the nearest ancestor whose properties hold DIALOG or
                    // MODAL, and ancestor is null if the top is reached without one.
                    while (ancestor != null) {
                        val ancestorProperties = ancestor.tree.map
                        if (ancestorProperties.contains(SemanticsActions.DIALOG) ||
                            ancestorProperties.contains(SemanticsActions.MODAL)
                        ) {
                            break
                        }
                        ancestor = ancestor.parent()
                    }
                    if (ancestor != null) {
                        val nodeLayout = node.layoutNode()
                        // A layout node counts only while its nodes are attached, so if either
                        // side is detached the flag stays false.
                        val attachedNodeLayout = if (nodeLayout != null && nodeLayout.nodes().isAttached) {
                            nodeLayout
                        } else {
                            null
                        }
                        val ancestorLayout = ancestor.layoutNode()
                        val attachedAncestorLayout = if (ancestorLayout != null && ancestorLayout.nodes().isAttached) {
                            ancestorLayout
                        } else {
                            null
                        }
                        if (attachedNodeLayout != null && attachedAncestorLayout != null) {
                            val boundsInAncestor = attachedAncestorLayout.localBoundingBoxOf(attachedNodeLayout, false)
                            // The flag is set when the node's box within the ancestor differs from
                            // that same box offset by a value built from the ancestor's size.
                            clippedByAncestor = boundsInAncestor != boundsInAncestor.offset(
                                OffsetUtils.create(
                                    0L,
                                    SizeConversions.toOffsetSize(attachedAncestorLayout.size),
                                ),
                            )
                        }
                    }
                }
                if (clippedByAncestor) {
                    // The nested clip is new, so subtractions made inside this subtree stay in it
                    // and do not shrink currentClip for later siblings.
                    val nestedClip = RegionHolder(24, 0.toByte())
                    val route = node.route()
                    val clipBounds = if (route == null) {
                        val renderOwner = nodeConfig.rootRef.owner as RenderOwner
                        SemanticsBounds.findRoot(renderOwner).localBoundingBoxOf(renderOwner, false)
                    } else {
                        val routeOwner = (route as SemanticsRoute).owner
                        LayoutBounds.boundsOf(
                            routeOwner,
                            tree.map.get(SemanticsKeys.BOUNDS_KEY) != null,
                            false,
                        )
                    }
                    nestedClip.setRect(RectConverter.toIntRect(clipBounds))
                    for (i in children.size - 1 downTo 0) {
                        if (!(filter.invoke(children[i]) as Boolean)) {
                            // Each child also gets its own new rectangle holder, and the whole
                            // subtree is then walked by addNodesInZOrder.
                            addNodesInZOrder(
                                filter,
                                map,
                                RegionHolder(24, 0.toByte()),
                                nestedClip,
                                rootNode,
                                children[i],
                            )
                        }
                    }
                } else {
                    // The same holders go down, so a child's subtraction also limits the earlier
                    // siblings visited after it.
                    for (i in children.size - 1 downTo 0) {
                        if (!(filter.invoke(children[i]) as Boolean)) {
                            addNodesWithClipping(filter, map, nodeRectCache, currentClip, rootNode, children[i])
                        }
                    }
                }
                // The node's own rectangle is removed from the outer clip in both branches, after
                // its children have been handled.
                if (hasOccludingChild(node)) {
                    clipRegion.op(
                        nodeBounds.left,
                        nodeBounds.top,
                        nodeBounds.right,
                        nodeBounds.bottom,
                        Region.Op.DIFFERENCE,
                    )
                }
            } else {
                if (node.isLeaf()) {
                    // A leaf with no visible area is still recorded, using its parent's bounds,
                    // and then the method returns.
                    addLeafNode(map, rootNode, node)
                    return
                }
                // Only the root (key -1) is kept when its intersection is empty, using the empty
                // region's bounds; any other non-leaf is dropped with its subtree.
                if (nodeId == -1) {
                    val regionBounds = nodeRegion.bounds
                    val entryBounds = IntRect(
                        regionBounds.left,
                        regionBounds.top,
                        regionBounds.right,
                        regionBounds.bottom,
                    )
                    map.put(nodeId, SemanticsNodeEntry(node, entryBounds))
                }
            }
        }
    }

    @JvmStatic
    fun isPopupOrRoute(node: SemanticsNode): Boolean {
        val layoutNode = node.layoutNode()
        val properties = node.tree.map
        // A missing layout node counts as not transparent, so the result then depends only on the
        // POPUP and ROUTE keys.
        return (layoutNode?.isTransparent() ?: false) ||
            properties.contains(SemanticsActions.POPUP) ||
            properties.contains(SemanticsActions.ROUTE)
    }

    @JvmStatic
    fun hasOccludingChild(node: SemanticsNode): Boolean {
        // Popups and routes never subtract from the clip, whatever their properties hold.
        if (isPopupOrRoute(node)) {
            return false
        }
        val tree = node.tree
        if (tree.isMergingEnabled) {
            return true
        }
        // Scan the hash map's control groups for any key that is marked mergeable.
        val properties = tree.map
        val keys = properties.keys
        val metadata = properties.metadata
        // The last group index is size - 2, so the final metadata word is never read, and fewer
        // than two words means no key is checked.
        val lastGroup = metadata.size - 2
        if (lastGroup < 0) {
            return false
        }
        var groupIndex = 0
        while (true) {
            var group = metadata[groupIndex]
            // A group is skipped only when each of its 8 bytes has the high bit set and the low
            // bit clear.
            if (((group.inv() shl 7) and group and -9187201950435737472L) != -9187201950435737472L) {
                // This is 8 for groups before lastGroup and 7 at lastGroup; with lastGroup 3,
                // group 2 gives 8 - 0 = 8 and group 3 gives 8 - 1 = 7.
                val slotCount = 8 - ((groupIndex - lastGroup).inv() ushr 31)
                for (slot in 0 until slotCount) {
                    // A byte below 128 marks a slot whose key is checked for the mergeable flag.
                    if ((group and 0xFFL) < 128L) {
                        // The slot is the group index times 8 plus the byte position, so group 1,
                        // byte 2 is slot 10.
                        val index = (groupIndex shl 3) + slot
                        if ((keys[index] as SemanticsKey).mergeable) {
                            return true
                        }
                    }
                    group = group shr 8
                }
                // A short count happens only at lastGroup, so the scan ends there with no
                // mergeable key found.
                if (slotCount != 8) {
                    return false
                }
            }
            if (groupIndex == lastGroup) {
                return false
            }
            groupIndex++
        }
    }

}
