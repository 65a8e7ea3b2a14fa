/*
 * Querydsl query type for BasicPojo that exposes its id as a typed numeric path, so queries over
 * BasicPojo, and through QDummy's _super over its subclass, can refer to it.
 */
package novelty.datacontrol.pojo;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;

/**
 * QBasicPojo is a Querydsl query type for BasicPojo
 */
public class QBasicPojo extends EntityPathBase<BasicPojo> {

    private static final long serialVersionUID = 262691824L;

    /**
     * Shared default instance bound to the variable name basicPojo, for queries that need only one
     * alias.
     */
    public static final QBasicPojo basicPojo = new QBasicPojo("basicPojo");

    /**
     * Built from this path's metadata, so id resolves as a property of whatever variable or parent
     * path this instance was created with.
     */
    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QBasicPojo(String variable) {
        super(BasicPojo.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes the given path's type and metadata, which lets QDummy view itself as a BasicPojo path.
     */
    public QBasicPojo(Path<? extends BasicPojo> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBasicPojo(PathMetadata<?> metadata) {
        super(BasicPojo.class, metadata);
    }

}
